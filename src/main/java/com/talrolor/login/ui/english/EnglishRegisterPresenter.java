/*
 * Runs the English sign-up screen's server requests: sending a registration or WeChat-bind code,
 * checking whether a code may be sent, WeChat binding, and account registration. Each method shows
 * the view's loading indicator, asks mModel for the request, ties it to the screen's lifecycle
 * through the activity cast, and reports the outcome through view callbacks. Every callback
 * re-checks mView for null before touching it. Error code 2 turns into a fixed "network busy"
 * toast, and onFinish hides the loading indicator. The cast requires the attached view to be an
 * EnglishRegisterActivity.
 */
package com.talrolor.login.ui.english;

import com.talrolor.library.model.UserInfoEntity;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.talrolor.login.bean.RegisEnglishBean;
import com.talrolor.login.bean.WeChatRegisterBean;

/**
 * mView and mModel are not declared here, so they come from the inherited contract presenter; the
 * methods only read them.
 */
public class EnglishRegisterPresenter extends EnglishRegisterContract.Presenter {
    /**
     * Requests a registration code; the server's message goes to send_code, and failures other
     * than code 2 go to send_code_error.
     */
    @Override
    void send_register_code(String account, String areaCode, String token, String type) {
        // Loading is shown before the request starts so that onFinish has an indicator to hide.
        if (null != mView) {
            mView.showLoading();
        }
        if (null != mModel) {
            // bindToLifecycle from RxLifecycle ends the subscription at the matching lifecycle
            // event of the activity, so these callbacks stop once the screen goes away.
            mModel.send_register_code(account, areaCode, token, type)
                    .compose(((EnglishRegisterActivity) mView).bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult>() {
                        @Override
                        protected void onSuccess(TicketResult TicketResult) {
                            if (null != mView) {
                                mView.send_code(TicketResult.getData().getMessage());
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (null != mView) {
                                // Code 2 is shown as a generic busy message and the exception text
                                // is dropped; any other code passes the exception message to the
                                // view.
                                if (e.getCode() == 2) {
                                    mView.toastShort("The network is busy, please try again later");
                                } else {
                                    mView.send_code_error(e.getMessage());
                                }
                            }
                        }

                        @Override
                        protected void onFinish() {
                            if (null != mView) {
                                mView.hideLoading();
                            }
                        }
                    });
        }
    }

    /**
     * Same flow as send_register_code but asks the model for a WeChat-bind code, and it reports
     * through the same send_code and send_code_error callbacks. The view cannot tell from the
     * callback which of the two requests answered.
     */
    @Override
    void send_wechat_bind_code(String account, String areaCode, String token, String type) {
        if (null != mView) {
            mView.showLoading();
        }
        if (null != mModel) {
            mModel.send_wechat_bind_code(account, areaCode, token, type)
                    .compose(((EnglishRegisterActivity) mView).bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult>() {
                        @Override
                        protected void onSuccess(TicketResult TicketResult) {
                            if (null != mView) {
                                mView.send_code(TicketResult.getData().getMessage());
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (null != mView) {
                                if (e.getCode() == 2) {
                                    mView.toastShort("The network is busy, please try again later");
                                } else {
                                    mView.send_code_error(e.getMessage());
                                }
                            }
                        }

                        @Override
                        protected void onFinish() {
                            if (null != mView) {
                                mView.hideLoading();
                            }
                        }
                    });
        }
    }

    /**
     * Binds a WeChat account through the model and, on success, hands the server message and the
     * returned records to the view's register callback.
     */
    @Override
    void wx_bind(WeChatRegisterBean bean) {
        if (null != mView) {
            mView.showLoading();
        }
        if (null != mModel) {
            mModel.wx_bind(bean)
                    .compose(((EnglishRegisterActivity) mView).bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<UserInfoEntity>>() {
                        @Override
                        protected void onSuccess(TicketResult<UserInfoEntity> userInfoEntityTicketResult) {
                            // A null result or null data ends in no view call at all, so the user
                            // sees only the loading indicator disappear.
                            if (userInfoEntityTicketResult != null) {

                                if (userInfoEntityTicketResult.getData() != null) {
                                    if (null != mView)
                                        mView.register(userInfoEntityTicketResult.getData().getMessage(), userInfoEntityTicketResult.getData().getRecords());
                                }
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            // This if has no braces, but it governs the whole if/else below, so
                            // both toasts are skipped when the view is gone.
                            if (null != mView)
                                if (e.getCode() == 2) {
                                    mView.toastShort("The network is busy, please try again later");
                                } else {
                                    // Unlike the code requests, bind failures are toasted directly
                                    // instead of going through send_code_error.
                                    mView.toastShort(e.getMessage());
                                }
                        }

                        @Override
                        protected void onFinish() {
                            if (null != mView) {
                                mView.hideLoading();
                            }
                        }
                    });
        }
    }

    /**
     * Asks whether a code may be sent for this account; the view receives true with an empty
     * message on success, or false with the error text.
     */
    @Override
    void getSendCodeStatus(String account, int type, String areaCode, String token) {
        if (mView != null) {
            mView.showLoading();
        }
        if (null != mModel) {
            mModel.getSendCodeStatus(account, type, areaCode, token)
                    .compose(((EnglishRegisterActivity) mView).bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult>() {
                        @Override
                        protected void onSuccess(TicketResult TicketResult) {
                            if (null != mView) {
                                mView.getSendCodeStatus(true, "");
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (null != mView) {
                                // For code 2 only the toast is shown and getSendCodeStatus is not
                                // called, so the view gets no true/false answer in that case.
                                if (e.getCode() == 2) {
                                    mView.toastShort("The network is busy, please try again later");
                                } else {
                                    mView.getSendCodeStatus(false, e.getMessage());
                                }
                            }
                        }

                        @Override
                        protected void onFinish() {
                            if (null != mView) {
                                mView.hideLoading();
                            }
                        }
                    });
        }
    }
    /**
     * Submits the filled-in RegisEnglishBean and reports the new account's records to the view.
     */
    @Override
    void register(RegisEnglishBean bean) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.register(bean)
                    .compose(((EnglishRegisterActivity) mView).bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<UserInfoEntity>>() {
                        @Override
                        protected void onSuccess(TicketResult<UserInfoEntity> userInfoEntityTicketResult) {
                            // Both the result and its data must be non-null to count as
                            // registered; either one missing falls to the "failed" toast.
                            if (userInfoEntityTicketResult != null && userInfoEntityTicketResult.getData() != null) {
                                if (mView != null) {
                                    // The view always gets this fixed text here, not the server's
                                    // message as wx_bind passes on.
                                    mView.register("successfully registered", userInfoEntityTicketResult.getData().getRecords());
                                }
                            } else {
                                if (mView != null) {
                                    mView.toastShort("failed");
                                }
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                if (e.getCode() == 2) {
                                    mView.toastShort("The network is busy, please try again later");
                                } else {
                                    // Non-busy errors show the exception message as a toast.
                                    mView.toastShort(e.getMessage());
                                }
                            }
                        }

                        // Hides the indicator that register showed before sending the request.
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
