/*
 * Runs the apply-coupon request: shows loading on the view, subscribes to the model's Flowable,
 * and routes the outcome to applyCoupon or applyCouponFail, then to hideLoading.
 */
package com.talrolor.coupon.ui.result;

import com.talrolor.coupon.bean.ScanQrcodeBean;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;

public class ApplyCouponPresenter extends ApplyCouponContract.Presenter {
    @Override
    void applyCoupon(String qrcodeId) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            // bindToLifecycle ties the subscription to the activity's lifecycle; without a model
            // no request is made at all.
            mModel.applyCoupon(qrcodeId).compose(mView.bindToLifecycle()).subscribe(new TicketSubscriber<TicketResult<ScanQrcodeBean>>() {
                @Override
                protected void onSuccess(TicketResult<ScanQrcodeBean> ticketResult) {
                    if (mView != null) {
                        // The view receives the records field of the result's data, not the data
                        // object itself.
                        mView.applyCoupon(ticketResult.getData().getRecords());
                    }
                }

                @Override
                protected void onFail(NetException e) {
                    if (mView != null) {
                        mView.applyCouponFail(e.getCode(), e.getMessage());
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
