/*
 * Implements the phone-login presenter. Each method shows loading, runs the matching model request
 * composed with LoginByPhoneActivity's bindToLifecycle, reports the reply to the view and hides
 * loading in onFinish. Each call handles an empty reply in its own way: the SMS send and the
 * device check ignore it, login toasts a parse error, and the send-status check reports it as a
 * refusal. On failure, SMS sending calls send_code_error, the send-status check reports false with
 * the message, and login and the device check toast the message.
 */
package com.talrolor.login.ui.phone;

import com.talrolor.library.model.UserInfoEntity;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;

import face.bean.VerifyDeviceBean;

public class LoginByPhonePresenter extends LoginByPhoneContract.Presenter {

    private String TAG = "LoginByPhonePresenter";

    /**
     * token is the captcha result. A reply with data passes its message to the view, which shows a
     * default text when that message is empty.
     */
    @Override
    void send_login_code(String phone, String token) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.send_login_code(phone, token)
                    .compose(((LoginByPhoneActivity) mView).bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult>() {
                        @Override
                        protected void onSuccess(TicketResult baseEntity) {
                            if (mView != null && baseEntity != null && baseEntity.getData() != null) {
                                mView.send_login_code(baseEntity.getData().getMessage());
                            }
                        }

                        @Override
                        protected void onFail(NetException ex) {
                            if (mView != null) {
                                // The view cancels its running countdown before showing this
                                // message.
                                mView.send_code_error(ex.getMessage());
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
    void login(String phone, String code, String deviceId) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.login(phone, code, deviceId)
                    .compose(((LoginByPhoneActivity) mView).bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<UserInfoEntity>>() {
                        @Override
                        protected void onSuccess(TicketResult<UserInfoEntity> baseEntity) {
                            // An empty reply shows a parse-error toast and does not log in. A full
                            // reply passes the message and the user records to view.login, which
                            // stores the user and finishes the screen.
                            if (baseEntity == null || baseEntity.getData() == null) {
                                if (mView != null) {
                                    mView.toastShort("数据解析错误");
                                }
                            } else {
                                if (mView != null) {
                                    mView.login(baseEntity.getData().getMessage(), baseEntity.getData().getRecords());
                                }
                            }
                        }

                        @Override
                        protected void onFail(NetException ex) {
                            if (mView != null) {
                                // The view may suppress this toast while LoginVerifyActivity is
                                // reported as added.
                                mView.toastShort(ex.getMessage());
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
    void verifyDevice(String deviceId, String phone) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.verifyDevice(deviceId, phone)
                    .compose(((LoginByPhoneActivity) mView).bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<VerifyDeviceBean>>() {
                        @Override
                        protected void onSuccess(TicketResult<VerifyDeviceBean> baseEntity) {
                            // An empty reply causes no view call, so neither a face check nor a
                            // login starts and only the loading state is cleared.
                            if (baseEntity != null && baseEntity.getData() != null) {
                                if (mView != null) {
                                    mView.verifyDevice(baseEntity.getData().getRecords());
                                }
                            }
                        }

                        @Override
                        protected void onFinish() {
                            if (mView != null) {
                                mView.hideLoading();
                            }
                        }

                        // A device-check failure shows its message; loading is hidden and no
                        // login follows.
                        @Override
                        protected void onFail(NetException ex) {
                            if (mView != null) {
                                mView.toastShort(ex.getMessage());
                            }
                        }
                    });
        }
    }

    /**
     * Checks whether an SMS may be sent to this phone before the activity shows the captcha.
     */
    @Override
    void getSendCodeStatus(String phone) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.getSendCodeStatus(phone)
                    .compose(((LoginByPhoneActivity) mView).bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult>() {
                        @Override
                        protected void onSuccess(TicketResult ticketResult) {
                            // Any reply whose getData() is non-null counts as permission; what the
                            // data contains is not inspected. So a reply with data gives
                            // getSendCodeStatus(true, ""), and a null one gives
                            // getSendCodeStatus(false, parse-error text).
                            if (ticketResult == null || ticketResult.getData() == null) {
                                if (mView != null) {
                                    mView.getSendCodeStatus(false, "数据解析错误");
                                }
                            } else {
                                if (mView != null) {
                                    mView.getSendCodeStatus(true, "");
                                }
                            }
                        }

                        @Override
                        protected void onFinish() {
                            if (mView != null) {
                                mView.hideLoading();
                            }
                        }

                        @Override
                        protected void onFail(NetException ex) {
                            if (mView != null) {
                                // The failure message becomes the refusal text the view toasts,
                                // and no captcha is shown.
                                mView.getSendCodeStatus(false, ex.getMessage());
                            }
                        }
                    });
        }
    }
}
