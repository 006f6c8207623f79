/*
 * Loads one refund's details for the detail screen: it shows the loading state, subscribes to the
 * model's request composed with the view's lifecycle transformer, and forwards the records entity
 * to refundDetail.
 */
package com.talrolor.store.ui.orders.refund.detail;

import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.talrolor.store.bean.RefundDetailEntity;

public class RefundDetailPresenter extends RefundDetailContract.Presenter {


    @Override
    void refundDetail(String id) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.refundDetail(id)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<RefundDetailEntity>>() {

                        @Override
                        protected void onSuccess(TicketResult<RefundDetailEntity> data) {
                            if (mView != null) {
                                // A response without data is treated as a failed load, so
                                // refundDetail is never called when the data wrapper is missing.
                                if (data.getData() != null) {
                                    mView.refundDetail(data.getData().getRecords());
                                }else{
                                    mView.showLoadFailed();
                                }
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                // In the detail screen toastShort switches to the failed state, so
                                // a network failure and an empty response look the same to the
                                // user.
                                mView.toastShort(e.getMessage());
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
