/*
 * Runs the network calls behind the main login screen's WeChat sign-in and device check. Each
 * method shows the view's loading state, composes the model request with the LoginMainActivity
 * lifecycle transformer, and routes the reply back to the view. get_openid_unionid saves a
 * returned WeChat record in AppConfig before handing it on. wechat_login and verifyDevice hide
 * loading again in onFinish. mView and mModel come from the contract's presenter base and are
 * null-checked before the callbacks use them.
 */
package com.talrolor.login.ui.login;

import com.talrolor.library.base.config.AppConfig;
import com.talrolor.library.model.UserInfoEntity;
import com.talrolor.library.model.WeChatBean;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;

import face.bean.VerifyDeviceBean;

public class LoginMainPresenter extends LoginMainContract.Presenter {

    /**
     * Sends the WeChat code and profile fields to the login request. A reply with data passes its
     * message and user records to the view. An empty reply shows a parse-error toast instead.
     */
    @Override
    void wechat_login(final String code, final String openId, final String unionId, final String nickname, final String avatar) {
        if (null != mView) {
            mView.showLoading();
        }

        if (null != mModel) {
            // The request is composed with the activity's bindToLifecycle transformer, so mView
            // has to be a LoginMainActivity when this runs.
            mModel.wechat_login(code, openId, unionId, nickname, avatar)
                    .compose(((LoginMainActivity) mView).bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<UserInfoEntity>>() {
                        @Override
                        protected void onSuccess(TicketResult<UserInfoEntity> baseEntity) {
                            if (baseEntity == null || baseEntity.getData() == null){
                                if(mView != null){
                                    mView.toastShort("数据解析错误");
                                }
                            }else {
                                if (null != mView) {
                                    mView.wechat_login(baseEntity.getData().getMessage(),baseEntity.getData().getRecords());
                                }
                            }
                        }

                        @Override
                        protected void onFail(com.talrolor.library.ticket.net.NetException ex) {
                            if (null != mView) {
                                // Code 202 gets its own view callback and no toast. Every other
                                // failure code is shown together with its message, e.g. a failure
                                // with code 500 becomes toastShort(500, message).
                                if (ex.getCode() == 202){
                                    mView.wechat_login_error();
                                }else {
                                    mView.toastShort(ex.getCode(),ex.getMessage());
                                }
                            }
                        }

                        @Override
                        protected void onFinish() {
                            // Undoes the showLoading call made at the start of wechat_login.
                            if (null != mView) {
                                mView.hideLoading();
                            }
                        }
                    });
        }
    }

    /**
     * Requests a WeChatBean for the given code. On success the record, which may be null, is
     * passed to the view.
     */
    @Override
    void get_openid_unionid(String code) {
        if (null != mView) {
            mView.showLoading();
        }

        if (null != mModel) {
            mModel.get_openid_unionid(code)
                    .compose(((LoginMainActivity) mView).bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<WeChatBean>>() {
                        @Override
                        protected void onSuccess(TicketResult<WeChatBean> baseEntity) {
                            // An empty reply leaves weChatBean null, the same as a missing record.
                            WeChatBean weChatBean = (baseEntity == null || baseEntity.getData() == null)
                                    ? null : baseEntity.getData().getRecords();
                            if (weChatBean != null) {
                                // Only a non-null record is stored, so an empty reply leaves
                                // AppConfig untouched.
                                AppConfig.INSTANCE.setWXAuthorization(weChatBean);
                            }
                            if (null != mView) {
                                mView.get_openid_unionid(weChatBean);
                            }
                        }

                        @Override
                        protected void onFail(NetException ex) {
                            if (null != mView) {
                                // On failure the code and message are toasted, and the view's
                                // get_openid_unionid is not called.
                                mView.toastShort(ex.getCode(), ex.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {

                        }
                    });
        }
    }

    /**
     * Asks the server about this device and phone. Both empty replies and failures go to
     * verifyDeviceFail rather than a toast, so the view handles every non-success outcome in one
     * place.
     */
    @Override
    void verifyDevice(String deviceId, String phone) {
        if (null != mView) {
            mView.showLoading();
        }

        if (null != mModel) {
            mModel.verifyDevice(deviceId,phone)
                    .compose(((LoginMainActivity) mView).bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<VerifyDeviceBean>>() {
                        @Override
                        protected void onSuccess(TicketResult<VerifyDeviceBean> baseEntity) {
                            if (null != mView) {
                                // An empty reply is reported as a failure; getRecords() decides
                                // whether face verification is needed.
                                if (baseEntity == null || baseEntity.getData() == null) {
                                    mView.verifyDeviceFail("数据解析错误");
                                } else {
                                    mView.verifyDevice(baseEntity.getData().getRecords());
                                }
                            }
                        }

                        @Override
                        protected void onFinish() {
                            // Undoes the showLoading call made at the start of verifyDevice.
                            if (null != mView) {
                                mView.hideLoading();
                            }
                        }

                        @Override
                        protected void onFail(com.talrolor.library.ticket.net.NetException ex) {
                            if (null != mView) {
                                mView.verifyDeviceFail(ex.getMessage());
                            }
                        }
                    });
        }
    }
}
