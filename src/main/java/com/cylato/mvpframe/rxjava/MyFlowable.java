/*
 * Flowable subclass that adds a subscribe overload taking a three-method MySubscriber callback
 * object. It adapts that object to the standard item, error and completion callbacks of
 * Flowable.subscribe and logs each event under the class name before forwarding it. The returned
 * Disposable comes straight from that call.
 */
package com.cylato.mvpframe.rxjava;

import com.talrolor.library.utils.LogUtils;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import org.reactivestreams.Subscriber;

/**
 * MyFlowable订阅者是MyFlowable.MySubscriber
 *
 * @param <T>
 */
public class MyFlowable<T> extends Flowable {

    /**
     * Log tag holding the simple class name, MyFlowable.
     */
    String TAG = MyFlowable.class.getSimpleName();

    @Override
    protected void subscribeActual(Subscriber s) {

    }

    public interface MySubscriber<T> {
        public void onNext(T t);

        public void onComplete();

        public void onError(Throwable e);
    }

    /**
     * A null callback object is rejected with NullPointerException before anything is subscribed.
     */
    public final Disposable subscribe(final MyFlowable.MySubscriber<T> mySubscriber) {
        if (mySubscriber == null) {
            throw new NullPointerException();
        }

        return super.subscribe(new Consumer<T>() {
            @Override
            public void accept(T t) throws Exception {
                LogUtils.d(TAG, "MySubscriber.onNext");
                mySubscriber.onNext(t);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtils.d(TAG, "MySubscriber.onError");
                mySubscriber.onError(throwable);
            }
        }, new Action() {
            @Override
            public void run() throws Exception {
                LogUtils.d(TAG, "MySubscriber.onComplete");
                mySubscriber.onComplete();
            }
        });
    }

}
