/*
 * Base RxJava subscriber for ticket calls that maps each outcome to onSuccess, onFail and
 * onFinish. onError turns the throwable into a NetException with code 2 for network errors, 4 for
 * parse errors, 3 for unknown errors, or the server's own code for an ApiException. An
 * invalid-token ApiException also clears the stored user and may post a logout event. onNext
 * handles only TicketResult values. onFinish runs after onError and onComplete, not after onNext.
 */
package com.talrolor.library.ticket.net;

import com.alibaba.android.arouter.launcher.ARouter;
import com.talrolor.library.base.config.AppConfig;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.http.ApiException;
import com.talrolor.library.http.AppNetConfig;
import com.talrolor.library.utils.AppManager;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import io.reactivex.subscribers.ResourceSubscriber;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

public abstract class TicketSubscriber<T> extends ResourceSubscriber<T> {
    @Override
    public void onError(Throwable t) {
        // Once disposed, no callback fires, not even onFinish.
        if (!isDisposed()) {
            if (t != null) {
                NetException baseNetException = null;
                if (t instanceof NetException) {// 协议错误
                    baseNetException = (NetException) t;
                } else if (t instanceof SocketTimeoutException) {
                    baseNetException = new NetException("请求超时，请重试", 2);
                } else if (t instanceof IOException) {
                    baseNetException = new NetException("网络连接错误，请检查网络后重试", 2);
                } else if (t instanceof ConnectException) {
                    baseNetException = new NetException("网络连接错误，请检查网络后重试", 2);
                } else if (t instanceof UnknownHostException) {
                    baseNetException = new NetException("无网络，请检查网络后重试", 2);
                } else if (t instanceof JSONException
                        || t instanceof JsonParseException
                        || t instanceof JsonSyntaxException) {
                    try {
                        // Parse failures keep the original message and use code 4.
                        baseNetException = new NetException(t.getMessage(), 4);
                    } catch (Exception e) {
                    }
                } else if (t instanceof ApiException) {// 业务错误
                    // Uses the server's code and message; records the converter attached are
                    // passed on as data when present.
                    ApiException exception = (ApiException) t;
                    baseNetException = new NetException(t.getMessage(), exception.getErrorCode());
                    if (((ApiException) t).getData() != null)
                        baseNetException.setData(exception.getData());
                    // On token expiry the stored user info is always cleared, and a LOGINOUT event
                    // is posted depending on the current-activity check.
                    if (exception.getErrorCode() == AppNetConfig.TOKEN_INVALID) {
                        if (AppManager.getAppManager().currentActivity() != null) {
                            if (!AppManager.getAppManager().currentActivity().getClass().equals(ARouter.getInstance().build("/login/LoginMainActivity/").getClass())) {
                                EventBus.getDefault().post(new MessageEvent(EventCode.LOGINOUT, true));
                            }
                        }
                        //token过期，清空用户登陆信息
                        AppConfig.INSTANCE.setUserInfoEntity(null);
                    }
                } else {// 未知错误
                    // Any throwable not matched above maps to code 3.
                    baseNetException = new NetException(t.getMessage(), 3);
                }
                // Reached only for a non-null throwable; onFinish below still runs either way.
                onFail(baseNetException);
            }
            onFinish();
        }
    }

    @Override
    public void onNext(T data) {
        if (!isDisposed() && data instanceof TicketResult) {
            boolean success = ((TicketResult) data).getSuccess();
            if (success) {
                onSuccess(data);
            } else {
                // Error code 201 is sent to onSuccess, in line with ResponseBodyConverter; if
                // success is false and error is null, onFail gets an unknown error (code 3).
                if (((TicketResult) data).getError() == null) {
                    // Example: success=false with no error block gives onFail("未知错误", 3).
                    onFail(new NetException("未知错误", 3));
                } else if (((TicketResult) data).getError().getCode() == 201) {
                    onSuccess(data);
                } else {
                    onFail(new NetException(((TicketResult) data).getError().message, ((TicketResult) data).getError().code));
                }
            }
        }
    }

    @Override
    public void onComplete() {
        if (!isDisposed()) {
            onFinish();
        }
    }

    /**
     * Called after onFail on error and on completion; results passed to onSuccess are not followed
     * by it directly.
     */
    protected abstract void onFinish();

    /**
     * Receives the whole TicketResult, including results with error code 201.
     */
    protected abstract void onSuccess(T data);

    /**
     * Receives the mapped NetException: code 2 network, 3 unknown, 4 parse, or the server's code.
     */
    protected abstract void onFail(NetException error);

}
