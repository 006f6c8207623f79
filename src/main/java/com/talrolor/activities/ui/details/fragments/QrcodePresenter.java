/*
 * Polls the server for one member's QR code on behalf of QrcodeFragment, using the same interval
 * pattern as the order detail presenter. Each two-second tick sends a model request and forwards
 * the data to the view, and failures are ignored. The single subscription field lets each new poll
 * cancel the previous one, and the fragment ends polling through unSubscription.
 */
package com.talrolor.activities.ui.details.fragments;

import com.talrolor.activities.bean.QrcodeUrlsBean;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.functions.Action1;

public class QrcodePresenter extends QrcodeContract.Presenter {
    // Polls the member's QR code status every two seconds until unsubscribed.
    @Override
    void get_member_one_qrcode(int order_id, int order_member_id, int qrcode_type) {
        // Cancelling first keeps one interval per presenter, so switching between beans never
        // leaves two polls running.
        unSubscription();
        subscription = Observable.interval(0, 2, TimeUnit.SECONDS).doOnNext(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                if (mModel != null) {
                    mModel.get_member_one_qrcode(order_id,order_member_id,qrcode_type).compose(mView.bindToLifecycle()).subscribe(new MySubscriber<Result<QrcodeUrlsBean>>() {
                        @Override
                        protected void onSuccess(Result<QrcodeUrlsBean> result) {
                            if (mView != null) {
                                mView.get_member_one_qrcode(result.getData());
                            }
                        }

                        @Override
                        protected void onFail(NetError error) {

                        }

                        @Override
                        protected void onFinish() {

                        }
                    });
                }
            }
        }).subscribe(new Observer<Long>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Long aLong) {

            }
        });

    }
    /**
     * Null until the first poll. It tracks only the interval, not the individual requests, so
     * stopping it still lets an in-flight response update the view.
     */
    Subscription subscription;
    public void unSubscription(){
        if (subscription!=null&&!subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

}
