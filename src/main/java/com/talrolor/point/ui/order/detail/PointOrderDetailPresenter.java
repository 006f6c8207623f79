/*
 * Presenter for the points order detail screen: it loads one order's detail and polls a QR code's
 * status on a timer. getPointOrderDetail shows the loading state, runs the model request tied to
 * the activity lifecycle, and hands the records or the error message to the view.
 * verifyQrcodeStatus starts an Rx interval whose every tick fires a new model request, sending
 * each record or error code to the view. The interval's handle is kept in a field so the screen
 * can stop polling with unSubscription or destroySubscription. Both request paths cast mView to
 * PointOrderDetailActivity, so the view must be that activity.
 */
package com.talrolor.point.ui.order.detail;

import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.talrolor.point.bean.PointStoreOrderDetailBean;
import com.talrolor.point.bean.QrCodeBean;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.functions.Action1;

/**
 * desc : 积分订单详情 PointOrderDetailPresenter
 */
public class PointOrderDetailPresenter extends PointOrderDetailContract.Presenter {

    /**
     * Handle of the latest QR code polling timer; null until verifyQrcodeStatus runs and again
     * after destroySubscription.
     */
    Subscription subscription;

    @Override
    void getPointOrderDetail(String orderId) {
        // The loading state shown here is cleared in onFinish through hideLoading.
        if (mView != null) mView.showLoadSir();
        if (mModel != null) {
            // bindToLifecycle ends the request with the activity, so its callbacks stop once the
            // screen goes away; the cast fails if mView is another kind of view.
            mModel.getPointOrderDetail(orderId)
                    .compose(((PointOrderDetailActivity) mView).bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<PointStoreOrderDetailBean>>() {
                        @Override
                        protected void onSuccess(TicketResult<PointStoreOrderDetailBean> result) {
                            if (mView != null)
                                mView.getPointOrderDetail(result.getData().getRecords());
                        }

                        @Override
                        protected void onFail(NetException e) {
                            // A failed detail load only shows the error message; the view's detail
                            // callback is not called.
                            if (mView != null)
                                mView.toastShort(e.getMessage());
                        }

                        @Override
                        protected void onFinish() {
                            if (mView != null)
                                mView.hideLoading();
                        }
                    });
        }
    }

    @Override
    void verifyQrcodeStatus(String qrcodeId) {
        // interval(1, 2, SECONDS) ticks first after 1 second, then every 2 seconds (1 s, 3 s, 5 s
        // …) until unsubscribed. The field keeps only the newest timer, so a second call replaces
        // the stored handle.
        subscription = Observable.interval(1, 2, TimeUnit.SECONDS)
                .doOnNext(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // With no model, a tick does nothing but the timer keeps running.
                        if (mModel != null) {
                            // Each tick subscribes a separate request that is not bound to the
                            // lifecycle, so a request already sent still reports after the timer
                            // is stopped.
                            mModel.verifyQrcodeStatus(qrcodeId).subscribe(new TicketSubscriber<TicketResult<QrCodeBean>>() {
                                @Override
                                protected void onSuccess(TicketResult<QrCodeBean> result) {
                                    // A response without data is ignored for that tick, and
                                    // polling goes on.
                                    if (result.getData() != null && mView != null)
                                        mView.verifyQrcodeStatus(result.getData().getRecords());
                                }

                                @Override
                                protected void onFail(NetException e) {
                                    // The view gets the numeric error code rather than the
                                    // message, so it can decide per code.
                                    if (mView != null)
                                        mView.verifyQrcodeStatusFail(e.getCode());
                                }

                                @Override
                                protected void onFinish() {

                                }
                            });
                        }
                    }
                }).subscribe(new Observer<Long>() {

                    // All work happens in doOnNext above; subscribing this empty observer is what
                    // starts the timer.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long t) {

                    }
                });
    }

    /**
     * Returns the current polling handle, which may be null or already unsubscribed.
     */
    public Subscription getSubscription() {
        return subscription;
    }

    /**
     * Stops the timer but keeps the reference, so getSubscription still returns the stopped
     * handle.
     */
    public void unSubscription() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Stops the timer and clears the field, so later calls to either stop method do nothing.
     */
    public void destroySubscription() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        subscription = null;
    }

}
