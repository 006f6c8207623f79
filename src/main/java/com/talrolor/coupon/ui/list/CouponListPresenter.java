/*
 * Loads coupon pages the same way as the invalid-coupon presenter and polls a QR code's status on
 * an RxJava 1 timer. getOrderStatus cancels any earlier poll, and each tick then sends a fresh
 * model request. Each reply is parsed for qrcodeValid and handed to the view, which decides when
 * to call unSubscription. The single subscription field is shared by the timer and the reply
 * handlers, which check it before calling the view.
 */
package com.talrolor.coupon.ui.list;

import com.talrolor.coupon.bean.CouponListBean;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.functions.Action1;

public class CouponListPresenter extends CouponListContract.Presenter {

    @Override
    void couponList(int page, long timestamp) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.couponList(page, timestamp).compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<CouponListBean>>() {
                        @Override
                        protected void onSuccess(TicketResult<CouponListBean> data) {
                            if (mView != null) {
                                // Page 1 replaces the list through couponList, and every other
                                // page is appended through couponListMore.
                                if (page == 1) {
                                    mView.couponList(data.getData().getRecords());
                                } else {
                                    mView.couponListMore(data.getData().getRecords());
                                }
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                mView.toastShort(e.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {
                            if (mView != null) {
                                mView.hideLoading();
                            }
                        }
                    });
        }
    }

    /**
     * Holds the current poll's timer. It is replaced on each getOrderStatus and cancelled by
     * unSubscription.
     */
    Subscription subscription;

    // Polls the QR code status once per second until unsubscribed
    @Override
    void getOrderStatus(String id) {
        // Cancelling first keeps at most one timer alive when a new coupon is opened or a retry is
        // tapped.
        unSubscription();
        // The initial delay of 0 sends the first request at once. A tick does not wait for the
        // previous reply, so several requests can be in flight when replies take longer than a
        // second.
        subscription = Observable.interval(0,1000, TimeUnit.MILLISECONDS).doOnNext(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                if (mModel != null) {
                    mModel.getOrderStatus(id).subscribe(new TicketSubscriber<TicketResult>() {
                        @Override
                        protected void onSuccess(TicketResult data) {
                            // A reply that lands after polling stopped is dropped, so a scan
                            // opens its result once.
                            if (mView != null && !subscription.isUnsubscribed() && data.getData().getRecords()!= null) {
                                try {
                                    // The records value is turned into a string and parsed again.
                                    // optInt gives 0 when qrcodeValid is absent, and the view
                                    // treats 0 as a stopping status.
                                    JSONObject jsonObject = new JSONObject(data.getData().getRecords().toString());
                                    int status=jsonObject.optInt("qrcodeValid");
                                    mView.getOrderStatus(status);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }


                        @Override
                        protected void onFail(NetException e) {
                            // Errors reach the view only while the poll is active, and the view
                            // then cancels it.
                            if (mView != null && !subscription.isUnsubscribed()) {
                                mView.getOrderStatusFail(e.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {
                        }
                    });
                }
            }
        }).subscribe(new Observer<Long>() {
            // The observer's callbacks are empty because each tick's work happens in doOnNext
            // above.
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
     * Does nothing when no poll has started or the poll is already cancelled.
     */
    public void unSubscription() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
