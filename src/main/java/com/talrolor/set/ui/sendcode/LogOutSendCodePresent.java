/*
 * Connects the cancellation activity to its model. Each method shows loading and subscribes to the
 * model's Flowable, bound to the activity's lifecycle. It then passes the server message or the
 * error message to the matching view callback and hides loading in onFinish. Each view call is
 * null-checked because the view can be gone when a response arrives. Nothing is requested when no
 * model is attached.
 */
package com.talrolor.set.ui.sendcode;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;

public class LogOutSendCodePresent extends LogOutSendCodeContract.Presenter {

    @Override
    void logout(String sms_code) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.logout(sms_code)
                    .compose(((LogOutSendCodeActivity) mView).bindToLifecycle())
                    .subscribe(new MySubscriber<Result>() {
                        @Override
                        protected void onSuccess(Result result) {
                            if (mView != null) {
                                // The view receives only the server's message text from the
                                // Result.
                                mView.logout_success(result.getMsg());
                            }
                        }

                        @Override
                        protected void onFail(NetError error) {
                            if (mView != null) {
                                mView.logout_error(error.getMessage());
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
                    .subscribe(new MySubscriber<Result>() {
                        @Override
                        protected void onSuccess(Result result) {
                            if (mView != null) {
                                mView.send_logout_code(result.getMsg());
                            }
                        }

                        @Override
                        protected void onFail(NetError error) {
                            // Routed to send_code_error, which also cancels the running countdown
                            // in the activity.
                            if (mView != null) {
                                mView.send_code_error(error.getMessage());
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
