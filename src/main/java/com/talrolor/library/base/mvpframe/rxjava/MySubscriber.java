/*
 * Turns network-call signals into three business callbacks that subclasses implement: onSuccess,
 * onFail and onFinish. onNext checks Result and ResultVariant wrappers for a success status and
 * hands any other value straight to onSuccess. onError maps known exception types to a NetError
 * with a numeric category, and it also handles an expired-login code by clearing the stored user
 * and closing activities. Each callback is skipped once the subscriber is disposed, and onFinish
 * runs after either an error or a completion.
 */
package com.talrolor.library.base.mvpframe.rxjava;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.talrolor.library.base.config.AppConfig;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.base.ResultVariant;
import com.talrolor.library.http.ApiException;
import com.talrolor.library.http.AppNetConfig;
import com.talrolor.library.http.NetError;
import com.talrolor.library.utils.AppManager;
import com.talrolor.library.utils.ToastUtils;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import io.reactivex.subscribers.ResourceSubscriber;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

/***
 * 自定义的subscriber ，用于处理业务逻辑网络回调存在筛选等操作
 *
 * @param <T>
 */
public abstract class MySubscriber<T> extends ResourceSubscriber<T> {


    @Override
    public void onError(Throwable e) {

        // Nothing is delivered after dispose, so a cancelled subscription gets no late callbacks.
        if (!isDisposed()) {
            // Stays null only when e is null; in that case onFail is skipped but onFinish still
            // runs.
            NetError ex = null;
            if (e != null) {
                // A NetError passes through unchanged. Other errors are mapped to a code: 2 for a
                // timeout or unknown host, 4 for JSON parsing, the ApiException's own code, or 3
                // for anything else.
                if (e instanceof NetError) {
                    ex = (NetError) e;
                } else if (e instanceof SocketTimeoutException) {
                    ex = new NetError("请求超时，请重新进入", 2);
                } else if (e instanceof UnknownHostException) {
                    ex = new NetError("无网络", 2);
                } else if (e instanceof JSONException || e instanceof JsonParseException || e instanceof JsonSyntaxException) {
                    try {
                        ex = new NetError(e.getMessage(), 4);
                    } catch (Exception d) {

                    }

                } else if (e instanceof ApiException) {
                    ex = new NetError(e.getMessage(), ((ApiException) e).getErrorCode());
                    if (((ApiException) e).getData() != null) {
                        ex.setData(((ApiException) e).getData());
                    }
                    // 411：登录失效
                    if (((ApiException) e).getErrorCode() == 411) {
                        // On an expired login with a user still stored, this shows the server
                        // message, closes activities, then clears the stored user, so later 411
                        // errors skip this block until a user is stored again.
                        if (AppConfig.INSTANCE.getUserInfoEntity() != null) {
                            if (!TextUtils.isEmpty(ex.getMessage())) {
                                ToastUtils.showShort(ex.getMessage());
                            }

                            if (AppManager.getAppManager().currentActivity() != null) {

                                if (!AppManager.getAppManager().currentActivity().getClass().equals(ARouter.getInstance().build("/login/LoginMainActivity/").getClass())) {

                                    // The named mail web activity is left open even when the login
                                    // has expired.
                                    if (!AppManager.getAppManager().currentActivity().getClass().getName().equals("com.talrolor.talrolor_mail.ui.mail.MailWebActivity")) {
                                        AppManager.getAppManager().finishAllActivityWithoutMain();
                                    }
                                }
                            }
                            AppConfig.INSTANCE.setUserInfoEntity(null);

                        }


                    }
                } else {
                    int code = 3;
                    ex = new NetError(e.getMessage(), code);
                }

                onFail(ex);
            }

            onFinish();
        }

    }

    @Override
    public void onNext(T t) {
        if (!isDisposed()) {
            // A Result succeeds for status 200 or 201. Any other status becomes a NetError
            // carrying the server message with the status as its code; for example, status 500
            // with msg "x" gives NetError("x", 500).
            if (t instanceof Result) {
                if (t == null) {
                    NetError apiException = new NetError("无数据", 1);
                    onFail(apiException);
                } else if (((Result) t).getStatus() == 200) {
                    onSuccess(t);
                } else if (((Result) t).getStatus() == 201) {
                    onSuccess(t);
                } else {

                    NetError apiException = new NetError(((Result) t).getMsg(), ((Result) t).getStatus());
                    onFail(apiException);
                }
            } else if (t instanceof ResultVariant) {
                if (t == null) {
                    NetError apiException = new NetError("无数据", 1);
                    onFail(apiException);
                } else if (((ResultVariant) t).getCode() != AppNetConfig.UD_OK) {

                    NetError apiException = new NetError("", 0);
                    onFail(apiException);
                } else if (((ResultVariant) t).getCode() == AppNetConfig.UD_OK) {
                    onSuccess(t);
                }
            } else {
                // Values of any other type go straight to onSuccess with no status check.
                onSuccess(t);
            }
        }
    }

    /**
     * onFinish is also called here, so a subclass gets it once per stream, after either onComplete
     * or onError.
     */
    @Override
    public void onComplete() {
        if (!isDisposed()) {
            onFinish();
        }
    }

    /**
     * 成功后的回调方法
     */
    protected abstract void onSuccess(T t);

    /**
     * 失败后的回调方法
     *
     * @param e 网络回调错误信息
     */
    protected abstract void onFail(NetError e);

    /**
     * 结束后的回调方法
     */
    protected abstract void onFinish();
}
