/*
 * Presenter that runs four network requests for the English login screen: sending a registration
 * code, sending a WeChat bind code, binding a WeChat account and registering. Each method shows
 * loading, calls the model method of the same name and ties the stream to the activity's
 * lifecycle. It then sends the outcome back to the view through TicketSubscriber callbacks. Every
 * callback re-checks mView before using it. Failure code 2 always becomes a generic "network busy"
 * toast, while other codes surface the exception message. onFinish hides the loading indicator in
 * each method.
 */
package com.talrolor.login.ui.english;

import com.talrolor.library.model.UserInfoEntity;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.talrolor.login.bean.RegisEnglishBean;
import com.talrolor.login.bean.WeChatRegisterBean;

/**
 * @Description 英语登录 注册、绑定
 */
public class EnglishLoginPresenter extends EnglishLoginContract.Presenter {

    @Override
    void send_register_code(String phone, String type, String ca) {
        // Loading is shown before the request and hidden only in onFinish, so the two calls
        // bracket the whole request.
        if (mView != null) mView.showLoading();
        // The compose step casts mView to EnglishLoginActivity, so this presenter works only with
        // that activity as its view; bindToLifecycle links the subscription to the activity's
        // lifecycle.
        if (mModel != null)
            mModel.send_register_code(phone, type, ca)
                    .compose(((EnglishLoginActivity) mView).<TicketResult>bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult>() {

                        @Override
                        protected void onSuccess(TicketResult result) {
                            // The server's message from the result data is handed to send_code,
                            // which the view uses to confirm the code was sent.
                            if (mView != null)
                                mView.send_code(result.getData().getMessage());
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                // Code 2 gets a fixed busy message; any other code goes to
                                // send_code_error rather than a toast, so the view decides how to
                                // show code-sending errors.
                                if (e.getCode() == 2)
                                    mView.toastShort("The network is busy, please try again later");
                                else
                                    mView.send_code_error(e.getMessage());
                            }

                        }

                        @Override
                        protected void onFinish() {
                            if (mView != null) mView.hideLoading();
                        }
                    });
    }

    @Override
    void send_wechat_bind_code(String phone, String type, String ca) {
        // Same flow and error handling as send_register_code; only the model call differs.
        if (mView != null) mView.showLoading();
        if (mModel != null)
            mModel.send_wechat_bind_code(phone, type, ca)
                    .compose(((EnglishLoginActivity) mView).<TicketResult>bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult>() {

                        @Override
                        protected void onSuccess(TicketResult result) {
                            if (mView != null)
                                mView.send_code(result.getData().getMessage());
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                if (e.getCode() == 2)
                                    mView.toastShort("The network is busy, please try again later");
                                else
                                    mView.send_code_error(e.getMessage());
                            }

                        }

                        @Override
                        protected void onFinish() {
                            if (mView != null) mView.hideLoading();
                        }
                    });
    }

    @Override
    void wx_bind(WeChatRegisterBean weChatRegisterBean) {
        if (mView != null) mView.showLoading();
        if (mModel != null)
            mModel.wx_bind(weChatRegisterBean)
                    .compose(((EnglishLoginActivity) mView).<TicketResult<UserInfoEntity>>bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<UserInfoEntity>>() {
                        @Override
                        protected void onSuccess(TicketResult<UserInfoEntity> result) {
                            // A null result or null data is silently ignored here, with no toast,
                            // and loading is still hidden by onFinish.
                            if (result != null && result.getData() != null && mView != null) {
                                // On success the view's register callback receives both the server
                                // message and the returned user records.
                                mView.register(result.getData().getMessage(), result.getData().getRecords());
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                // Unlike the code-sending methods, failures other than code 2 go
                                // straight to a toast with the exception message.
                                if (e.getCode() == 2)
                                    mView.toastShort("The network is busy, please try again later");
                                else mView.toastShort(e.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {
                            if (mView != null) mView.hideLoading();
                        }
                    });
    }

    @Override
    void register(RegisEnglishBean registerEntity) {
        if (mView != null) mView.showLoading();
        if (mModel != null)
            mModel.register(registerEntity)
                    .compose(((EnglishLoginActivity) mView).<TicketResult<UserInfoEntity>>bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<UserInfoEntity>>() {
                        @Override
                        protected void onSuccess(TicketResult<UserInfoEntity> result) {
                            // The view gets a fixed success text instead of the server message; a
                            // missing result or data falls through to a "failed" toast.
                            if (result != null && result.getData() != null) {
                                if (mView != null)
                                    mView.register("successfully registered", result.getData().getRecords());
                            } else {
                                if (mView != null)
                                    mView.toastShort("failed");
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                if (e.getCode() == 2)
                                    mView.toastShort("The network is busy, please try again later");
                                else mView.toastShort(e.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {
                            if (mView != null) mView.hideLoading();
                        }
                    });
    }
}
