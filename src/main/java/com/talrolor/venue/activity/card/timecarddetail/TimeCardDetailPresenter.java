/*
 * Loads the card detail once through the model and hands the entity to the view. It also polls the
 * QR status every second with an RxJava 1 interval. The interval's Subscription is the state
 * shared by find_qrcode_status and unSubscription. Each tick issues a separate RxJava 2 request,
 * and its replies reach the view only while that subscription is still active. unSubscription is
 * public so the activity can stop polling on card status, error, success or destroy.
 */
package com.talrolor.venue.activity.card.timecarddetail;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;
import com.talrolor.venue.entity.FindQrcodeStatusEntity;
import com.talrolor.talrolor_playfreely.entity.TimeCardDetailEntity;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.functions.Action1;

public class TimeCardDetailPresenter extends TimeCardDetailContract.Presenter {

    @Override
    void timeCardsDetail(int id) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.timeCardsDetail(id)
                    .compose(mView.<Result<TimeCardDetailEntity>>bindToLifecycle())
                    .subscribe(new MySubscriber<Result<TimeCardDetailEntity>>() {
                        @Override
                        protected void onSuccess(Result<TimeCardDetailEntity> data) {
                            if (mView != null) {
                                mView.timeCardsDetail(data.getData());
                            }
                        }

                        @Override
                        protected void onFinish() {
                            if (mView != null) {
                                mView.hideLoading();
                            }
                        }

                        @Override
                        protected void onFail(NetError error) {
                            if (mView != null) {
                                mView.toastShort(error.getMessage());
                            }
                        }
                    });
        }
    }


    /**
     * Handle of the current poll interval. It is null until the first poll and is replaced each
     * time find_qrcode_status runs.
     */
    Subscription subscription;

    @Override
    void find_qrcode_status(String qrcode_id, int card_id) {
        // stop any earlier polling before starting a new one
        unSubscription();
        // The first tick fires immediately, then one per second: ticks 0, 1, 2 arrive at 0s, 1s
        // and 2s. By default the interval emits on RxJava's computation scheduler, and each
        // request is then scheduled through the model.
        subscription = Observable.interval(0, 1, TimeUnit.SECONDS)
                .doOnNext(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        if (mModel != null) {
                            // Each request's own subscription is not stored, so unSubscription
                            // cannot cancel one already in flight, and slow replies can overlap.
                            // The isUnsubscribed checks below drop such late replies.
                            mModel.find_qrcode_status(qrcode_id, card_id)
                                    .subscribe(new MySubscriber<Result<FindQrcodeStatusEntity>>() {
                                        @Override
                                        protected void onSuccess(Result<FindQrcodeStatusEntity> data) {
                                            // A reply that lands after polling stopped is dropped,
                                            // so a scan opens the result screen once.
                                            if (mView != null && !subscription.isUnsubscribed()) {
                                                // A null Result is treated the same as a failed
                                                // request.
                                                if (data != null)
                                                    mView.find_qrcode_status(data.getData());
                                                else
                                                    mView.qrcode_paycodeError();
                                            }
                                        }

                                        @Override
                                        protected void onFinish() {

                                        }

                                        @Override
                                        protected void onFail(NetError error) {
                                            if (mView != null && !subscription.isUnsubscribed()) {
                                                mView.qrcode_paycodeError();
                                            }
                                        }
                                    });
                        }

                    }
                })
                .subscribe(new Observer<Long>() {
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

    public void unSubscription() {
        // This does nothing when no poll has started or it has already stopped, so callers may
        // call it repeatedly.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
