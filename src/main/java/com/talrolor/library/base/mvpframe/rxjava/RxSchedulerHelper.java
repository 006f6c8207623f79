/*
 * Supplies reusable FlowableTransformers for use with compose. One moves downstream delivery to
 * the Android main thread. The other unwraps a Result into its data and turns a null Result or a
 * non-200 status into an error signal.
 */
package com.talrolor.library.base.mvpframe.rxjava;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.http.NetError;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import org.reactivestreams.Publisher;

public class RxSchedulerHelper {

    /**
     * 切换到主线程接收结果
     *
     * @return
     */
    public static <T> FlowableTransformer<T, T> getScheduler() {
        // Only observeOn is applied, so the thread the upstream work runs on is not changed here;
        // only signals from this point downstream move to the main thread.
        return new FlowableTransformer<T, T>() {
            @Override
            public Publisher<T> apply(Flowable<T> upstream) {
                return upstream
                        //指定subscriber执行的线程
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }


    /**
     * API转换器
     *
     * @param <T>
     * @return
     */
    public static <T> FlowableTransformer<Result<T>, T> getApiTransformer() {
        // flatMap lets each Result become either an error or a stream of zero or one data items.
        return new FlowableTransformer<Result<T>, T>() {
            @Override
            public Publisher<T> apply(Flowable<Result<T>> upstream) {

                //把Result转换成其中的数据，状态不是200时发出错误
                return upstream.flatMap(new Function<Result<T>, Publisher<T>>() {
                    @Override
                    public Publisher<T> apply(Result<T> tResult) throws Exception {
                        // A null Result gives NetError code 1, and any status other than 200 gives
                        // code 0 with the server message. For example, status 201 fails here,
                        // although MySubscriber.onNext accepts 201.
                        if (tResult == null) {
                            return Flowable.error(new NetError("无数据", 1));
                        } else if (tResult.getStatus() != 200) {
                            return Flowable.error(new NetError(tResult.getMsg(), 0));
                        } else {
                            // Flowable.just rejects null, so a 200 Result without data completes
                            // without emitting an item.
                            T data = tResult.getData();
                            return data == null ? Flowable.<T>empty() : Flowable.just(data);
                        }
                    }
                });
            }
        };
    }

}
