/*
 * Drives one refund detail load. It shows the loading dialog, then subscribes to the model's
 * Flowable bound to the view's lifecycle. On success it hands the unwrapped entity to the view, on
 * failure it toasts the error message, and it hides the loading dialog in onFinish.
 */
package com.talrolor.store.ui.applyrefund.refund.detail;

import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.talrolor.store.bean.MallRefundDetailEntity;

public class MallRefundDetailPresenter extends MallRefundDetailContract.Presenter {

    @Override
    void mallRefundDetail(String refund_id) {
        if (mView != null) mView.showLoading();
        if (mModel != null) {
            mModel.mallRefundDetail(refund_id)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<MallRefundDetailEntity>>() {
                        @Override
                        protected void onSuccess(TicketResult<MallRefundDetailEntity> data) {
                            // The entity sits two levels deep in the response, under the result's
                            // data and then its records.
                            if (mView != null) mView.mallRefundDetail(data.getData().getRecords());
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) mView.toastShort(e.getMessage());
                        }

                        @Override
                        protected void onFinish() {
                            if (mView != null) mView.hideLoading();
                        }
                    });
        }
    }
}
