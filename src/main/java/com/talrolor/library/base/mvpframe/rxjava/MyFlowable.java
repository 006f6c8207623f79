/*
 * Lets a caller subscribe with one MySubscriber object instead of three separate lambdas:
 * subscribe wraps each item, the error and the completion signal and passes each to the matching
 * interface method.
 */
package com.talrolor.library.base.mvpframe.rxjava;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import org.reactivestreams.Subscriber;

public class MyFlowable<T> extends Flowable {

    String TAG = "MyFlowable";

    @Override
    protected void subscribeActual(Subscriber s) {

    }

    /**
     * Returns the Disposable from the superclass subscribe, so the caller can cancel delivery to
     * all three callbacks at once.
     */
    public final Disposable subscribe(final MySubscriber<T> mySubscriber) {
        return super.subscribe(new Consumer<T>() {
            @Override
            public void accept(T t) throws Exception {
                mySubscriber.onNext(t);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mySubscriber.onError(throwable);
            }
        }, new Action() {
            @Override
            public void run() throws Exception {
                mySubscriber.onComplete();
            }
        });


    }

    /**
     * Callback contract used by subscribe: onNext may run many times, then at most one of onError
     * or onComplete ends the stream.
     */
    public interface MySubscriber<T> {

        void onNext(T t);//接收回调并处理业务

        void onError(Throwable throwable);//接收错误的回调

        void onComplete();//完成的回调
    }
}
