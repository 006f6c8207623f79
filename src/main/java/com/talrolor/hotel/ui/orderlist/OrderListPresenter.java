/*
 * Fetches the order status tabs when the activity asks and hands them back. The request is bound
 * to the view's lifecycle. Success passes the status list to getTabs, failure passes the error
 * message to toastShort, and onFinish calls hideLoading. Each callback first checks that the view
 * is still set.
 */
package com.talrolor.hotel.ui.orderlist;

import com.talrolor.hotel.bean.HotelStatusBean;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;

import java.util.List;

public class OrderListPresenter extends OrderListContract.Presenter {
    @Override
    void get_tab() {

        // With no model the call does nothing, and the view never receives tabs.
        if (mModel != null) {
            // bindToLifecycle ties the subscription to the activity, so results are not delivered
            // to a screen whose lifecycle has ended.
            mModel.get_tab()
                    .compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result<List<HotelStatusBean>>>() {
                        @Override
                        protected void onSuccess(Result<List<HotelStatusBean>> result) {
                            if (mView != null) {
                                mView.getTabs(result.getData());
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
