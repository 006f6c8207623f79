package com.cylato.mvpframe.rxjava;

import com.cylato.api.NetError;
import com.cylato.entity.Result;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;

public class RxSchedulerHelper {
    /**
     * Work subscribes on the io scheduler, and results are delivered on the Android main thread.
     */
    public static <T> FlowableTransformer<T, T> getScheduler() {
        return new FlowableTransformer<T, T>() {
            @Override
            public Publisher<T> apply(Flowable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Unwraps Result into its data: a null Result becomes error code 1, and a status other than
     * 200 becomes error code 0 with the server message; a 200 without data completes without an
     * item.
     */
    public static <T> FlowableTransformer<Result<T>, T> getApiTransformer() {
        return new FlowableTransformer<Result<T>, T>() {
            @Override
            public Publisher<T> apply(Flowable<Result<T>> upstream) {
                return upstream.flatMap(new Function<Result<T>, Publisher<T>>() {
                    @Override
                    public Publisher<T> apply( Result<T> tResult) throws Exception {

                        if (tResult == null) {
                            return Flowable.error(new NetError("无数据", 1));
                        }
                        if (tResult.getStatus() != 200) {
                            return Flowable.error(new NetError(tResult.getMsg(), 0));
                        }
                        // Only a status-200 result reaches this point. Flowable.just rejects null,
                        // so one without data (a delete, a cancel) completes without an item.
                        T data = tResult.getData();
                        return data == null ? Flowable.<T>empty() : Flowable.just(data);

                    }
                });
            }
        };
    }
}
