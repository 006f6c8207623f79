/*
 * Abstract ResourceSubscriber that turns stream events into onSuccess, onFail and onFinish calls.
 * Items that are a Result or a ResultVariant are checked for status or code 200, and any other
 * item goes straight to onSuccess. Errors are mapped to a NetError with a numeric category.
 * onFinish runs after every error and on completion, but not after each item.
 */
package com.cylato.mvpframe.rxjava;

import com.cylato.api.ApiException;
import com.cylato.api.NetError;
import com.cylato.entity.Result;
import com.cylato.entity.ResultVariant;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import io.reactivex.subscribers.ResourceSubscriber;

import java.net.UnknownHostException;

import org.json.JSONException;

public abstract class MySubscriber <T> extends ResourceSubscriber<T> {
    @Override
    public void onError(Throwable e) {
        // A null throwable skips onFail but still reaches onFinish.
        if(e!=null){
            if (e instanceof NetError) {
                onFail((NetError) e);
            } else if (e instanceof UnknownHostException) {
                // Category codes are 2 for an unknown host, 4 for JSON parse failures and
                // ApiException, and 3 for anything else; an existing NetError is passed on
                // unchanged.
                onFail(new NetError(e.getMessage(), 2));
            } else if (e instanceof JSONException
                    || e instanceof JsonParseException
                    || e instanceof JsonSyntaxException
                    ) {
                onFail(new NetError(e.getMessage(), 4));
            } else if (e instanceof ApiException) {
                onFail(new NetError(e.getMessage(), 4));
            } else {
                onFail(new NetError(e.getMessage(), 3));
            }
        }
        onFinish();
    }

    @Override
    public void onComplete() {
        onFinish();
    }

    @Override
    public void onNext(T t) {
        if (t instanceof Result) {
            if (t == null) {
                onFail(new NetError("无数据", 1));
                return;
            }
            Result result=(Result) t;
            // Only exactly 200 reaches onSuccess. For example, status 404 produces a NetError
            // carrying the server message with code 0.
            if (result.getStatus()!= 200) {
                onFail(new NetError(result.getMsg(), 0));
            } else if (result.getStatus() == 200) {
                onSuccess(t);
            }
        } else if (t instanceof ResultVariant) {
            ResultVariant resultVariant = (ResultVariant) t;
            if (t == null) {
                onFail(new NetError("无数据", 1));
                return;
            }
            if (resultVariant.getCode() != 200) {
                onFail(new NetError(resultVariant.getMsg(), 0));
            } else if (resultVariant.getCode() == 200) {
                onSuccess(t);
            }
        } else {
            onSuccess(t);
        }

    }

    protected abstract void onFinish();
    protected abstract void onFail(NetError error);
    protected abstract void onSuccess(T t);

}
