/*
 * Requests the order tabs and hands the result's data to OrderListActivity.getTabs; failures go to
 * toastShort, and onFinish calls hideLoading.
 */
package com.talrolor.bus.ui.order.list;

import com.talrolor.bus.ui.order.list.bean.OrderTabBean;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;

import java.util.List;

public class OrderListPresenter extends OrderListContract.Presenter {


    @Override
    void get_tab() {

        // With no model nothing is requested, and the view never receives tabs.
        if (mModel != null)
            mModel.get_tab().compose(((OrderListActivity) mView).<Result<List<OrderTabBean>>>bindToLifecycle())
                    .subscribe(new MySubscriber<Result<List<OrderTabBean>>>() {
                        @Override
                        protected void onSuccess(Result<List<OrderTabBean>> result) {

                            if(mView!=null){
                                ((OrderListActivity)mView).getTabs(result.getData());
                            }

                        }

                        @Override
                        protected void onFail(NetError error) {
                            if (mView != null)
                                mView.toastShort(error.getMessage());
                        }

                        @Override
                        protected void onFinish() {
                            if (mView != null)
                                mView.hideLoading();
                        }
                    });
    }
}
