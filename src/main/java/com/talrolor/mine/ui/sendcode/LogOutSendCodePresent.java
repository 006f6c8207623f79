/*
 * Runs both cancellation requests for LogOutSendCodeActivity in the same way. Each shows loading
 * and subscribes to the model's Flowable tied to the activity's lifecycle. Success goes to the
 * matching view callback with the server message, failure goes to the matching error callback, and
 * onFinish hides loading. Every callback checks mView for null again first.
 */
package com.talrolor.mine.ui.sendcode;

import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;

public class LogOutSendCodePresent extends LogOutSendCodeContract.Presenter {

    @Override
    void logout(String code) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.logout(code)
                    .compose(((LogOutSendCodeActivity) mView).bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult>() {
                        @Override
                        protected void onSuccess(TicketResult result) {
                            if (mView != null) {
                                // When data is null an empty string is passed, so the view never
                                // gets a null message.
                                if (result.getData() != null) {
                                    mView.logout_success(result.getData().getMessage());
                                } else {
                                    mView.logout_success("");
                                }
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                // The NetException message becomes the toast in logout_error,
                                // which also closes the activity's load dialog.
                                mView.logout_error(e.getMessage());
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

    @Override
    void send_logout_code(String phone) {
        if (mView != null) {
            mView.showLoading();
        }

        if (mModel != null) {
            mModel.send_logout_code(phone)
                    .compose(((LogOutSendCodeActivity) mView).bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult>() {
                        @Override
                        protected void onSuccess(TicketResult result) {
                            if (mView != null) {
                                // Same null-data handling as logout; for example, null data
                                // becomes "", and the view then shows its default success text.
                                if (result.getData() != null) {
                                    mView.send_logout_code(result.getData().getMessage());
                                } else {
                                    mView.send_logout_code("");
                                }

                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                // Sent to send_code_error rather than logout_error so the
                                // countdown is cancelled and another code can be requested.
                                mView.send_code_error(e.getMessage());
                            }

                        }

                        @Override
                        protected void onFinish() {
                            // Ends the loading state started at the top of send_logout_code.
                            if (mView != null) {
                                mView.hideLoading();
                            }
                        }
                    });
        }
    }
}
