/*
 * Fetches order tabs through the model and forwards the outcome to the view: the data on success,
 * the error message on failure, and hideLoading when the request ends.
 */
package com.talrolor.order.ui.order;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;
import com.talrolor.order.bean.OrderTabBean;

import java.util.List;

public class OrderListPresenter extends OrderListContract.Presenter {


    @Override
    void get_tab() {
        // With no model, nothing is requested; mView must be non-null at this point because
        // bindToLifecycle is called on it before subscribing.
        if (mModel != null) {
            mModel.get_tab().
                    compose(mView.bindToLifecycle()).
                    subscribe(new MySubscriber<Result<List<OrderTabBean>>>() {
                        @Override
                        protected void onSuccess(Result<List<OrderTabBean>> list) {
                            // The view is checked again in each callback, since these run only
                            // after the request completes.
                            if (mView != null) {
                                mView.getTabs(list.getData());
                            }
                        }

                        @Override
                        protected void onFail(NetError error) {
                            if (mView != null) {
                                mView.toastShort(error.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {
                            if (mView != null) {
                                mView.hideLoading();
                            }
                        }
                    });
        }
    }
}
