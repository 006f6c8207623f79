/*
 * Runs the upload and routes its outcome to the view. It subscribes to the model's Flowable, ends
 * that subscription with the view's lifecycle, and through TicketSubscriber passes the message
 * inside the result data to pushData_success or the exception message to pushData_fail.
 */
package com.talrolor.idl.ui.push;

import com.talrolor.idl.model.SubmitBean;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;

public class PushDataPresenter extends PushDataContract.Presenter {
    @Override
    void pushData(SubmitBean submitBean) {
        // With no model nothing is subscribed, and the view gets neither callback, so its loading
        // screen stays up.
        if (mModel != null) {
            mModel.pushData(submitBean)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult>() {
                        @Override
                        protected void onSuccess(TicketResult ticketResult) {
                            mView.pushData_success(ticketResult.getData().getMessage());
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                // The message may be null or empty; PushDataActivity replaces that
                                // with a default reason.
                                mView.pushData_fail(e.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {

                        }
                    });
        }
    }
}
