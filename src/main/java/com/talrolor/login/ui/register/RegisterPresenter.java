/*
 * Runs each registration network step by calling the model, binding the stream to the activity's
 * lifecycle, and routing the TicketSubscriber outcome to the view. Every method shows loading
 * before the request and hides it in onFinish, so each request is bracketed by the dialog. Status,
 * send-code, register, bind and device-check results go to the matching View callbacks, with
 * register and wx_bind both ending in View.register. mView is checked before most calls, so a
 * result that arrives after the view is detached is dropped.
 */
package com.talrolor.login.ui.register;

import com.talrolor.library.model.UserInfoEntity;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.talrolor.login.bean.RegisterBean;
import com.talrolor.login.bean.WeChatRegisterBean;

import face.bean.VerifyDeviceBean;

public class RegisterPresenter extends RegisterContract.Presenter {
    private String TAG = "RegisterActivity";

    @Override
    void getSendCodeStatus(String phone, int sms_status) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            // The cast requires the view to be a RegisterActivity; bindToLifecycle ends the
            // subscription with the activity's lifecycle.
            mModel.getSendCodeStatus(phone, sms_status).compose(((RegisterActivity) mView).bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult>() {
                        @Override
                        protected void onSuccess(TicketResult data) {
                            // A missing body or missing data counts as failure with a parse-error
                            // message; any non-null data counts as success, whatever it holds.
                            if (data==null||data.getData()==null ) {
                                if(mView!=null)
                                mView.getSendCodeStatus(false,"数据解析错误");
                            }else{
                                if (mView != null) {
                                    mView.getSendCodeStatus(true,"");
                                }
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                // Error text from the server or network goes to the view, which
                                // toasts it.
                                mView.getSendCodeStatus(false,e.getMessage());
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

    /**
     * 注册
     */
    @Override
    void register(RegisterBean param) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.register(param).compose(((RegisterActivity) mView).bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<UserInfoEntity>>() {
                        @Override
                        protected void onSuccess(TicketResult<UserInfoEntity> data) {
                            // A parse error only toasts; register() is not called, so the screen
                            // stays open.
                            if (data == null || data.getData() == null) {
                                if (mView != null) {
                                    mView.toastShort("数据解析错误");
                                }
                            } else {
                                if (mView != null) {
                                    // A fixed success text is passed instead of the server's
                                    // message, unlike wx_bind.
                                    mView.register("注册成功",data.getData().getRecords());
                                }
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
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

    @Override
    void send_wechat_bind_code(String phone, String certifyId) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.send_wechat_bind_code(phone, certifyId).compose(((RegisterActivity) mView).bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult>() {
                        @Override
                        protected void onSuccess(TicketResult data) {
                            if (mView != null) {
                                // Null data still counts as sent, with a default success message.
                                if (data.getData() != null) {
                                    mView.send_code(data.getData().getMessage());
                                } else {
                                    mView.send_code("发送成功");
                                }
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                mView.send_code_error(e.getMessage());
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
    void send_register_code(String phone, String certifyId) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {

            mModel.send_register_code(phone, certifyId).compose(((RegisterActivity) mView).bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult>() {
                        @Override
                        protected void onSuccess(TicketResult data) {
                            // Missing data is reported as a send failure, which cancels the
                            // running countdown in the view.
                            if (mView != null && data.getData() != null) {
                                mView.send_code(data.getData().getMessage());
                            } else {
                                mView.send_code_error( "发送验证码失败");
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                mView.send_code_error( e.getMessage());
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
    void wx_bind(WeChatRegisterBean param) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.wx_bind(param).compose(((RegisterActivity) mView).bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<UserInfoEntity>>() {
                        @Override
                        protected void onSuccess(TicketResult<UserInfoEntity> data) {
                            if (data == null || data.getData() == null) {
                                if (mView != null) {
                                    mView.toastShort("数据解析错误");
                                }
                            } else {
                                if (mView != null) {
                                    // The server's own message is passed; the view toasts it only
                                    // when it is non-empty and the account needs no device check.
                                    mView.register(data.getData().getMessage(),data.getData().getRecords());
                                }
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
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

    @Override
    void verifyDevice(String deviceId, String phone) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.verifyDevice(deviceId, phone).compose(((RegisterActivity) mView).bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<VerifyDeviceBean>>() {
                        @Override
                        protected void onSuccess(TicketResult<VerifyDeviceBean> data) {
                            // The view receives no callback when data is missing. Only the
                            // loading dialog is hidden.
                            if (data != null && data.getData() != null && mView != null) {
                                mView.verifyDevice(data.getData().getRecords());
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                // Failure opens the view's dialog instead of a toast.
                                mView.verifyDeviceFail(e.getMessage());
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
