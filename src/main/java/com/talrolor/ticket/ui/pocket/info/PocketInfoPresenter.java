/*
 * Drives the pocket detail screen: it asks PocketInfoModel for pocket details, a QR code's
 * check-in status and order deletion, and reports each outcome back through mView. Detail and
 * delete requests are tied to the activity's lifecycle through bindToLifecycle, which needs mView
 * to be a PocketInfoActivity. QR status checks instead run as a repeating poll whose Subscription
 * is kept in a field. The view stops the poll with unSubscription or destroySubscription, and the
 * reply callbacks read that same field to drop results that arrive after stopping.
 */
package com.talrolor.ticket.ui.pocket.info;

import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.talrolor.ticket.bean.QrCodeBean;
import com.talrolor.ticket.bean.TicketPocketInfoBean;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.functions.Action1;

public class PocketInfoPresenter extends PocketInfoContract.Presenter {


    /**
     * Handle of the polling interval started by verifyQrcodeStatus; the reply callbacks read its
     * isUnsubscribed state to ignore replies that come back after polling stopped.
     */
    Subscription subscription;

    @Override
    void getTicketPocketInfo(String pocketId) {
        if (mView != null)
            mView.showLoading();
        if (mModel != null) {
            // bindToLifecycle ends the stream when the activity reaches the matching teardown
            // event, so a late reply does not reach the screen's callbacks.
            mModel.getTicketPocketInfo(pocketId)
                    .compose(((PocketInfoActivity) mView).<TicketResult<TicketPocketInfoBean>>bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<TicketPocketInfoBean>>() {
                        @Override
                        protected void onSuccess(TicketResult<TicketPocketInfoBean> result) {
                            // With null data the page turns to its load-failed state, as a failed
                            // request does, rather than staying on the loading state shown above.
                            if (result.getData() != null) {
                                mView.getTicketPocketInfo(result.getData().getRecords());
                            } else {
                                mView.showLoadFailed();
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {

                            // A failed request only toasts the message; no load-failed state is
                            // set on this path.
                            if (mView != null)
                                mView.toastShort(e.getMessage());
                        }

                        @Override
                        protected void onFinish() {
                        }
                    });
        }
    }

    @Override
    void verifyQrcodeStatus(final String qrcode_id) {

        // Poll the QR code status every 2 seconds after a 1 second delay
        subscription = Observable.interval(1, 2, TimeUnit.SECONDS)
                .doOnNext(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        if (mModel != null) {
                            // Each tick starts its own request without waiting for the previous
                            // one. With a 2 second period and a 5 second reply, up to three
                            // requests can be outstanding at once, and the isUnsubscribed checks
                            // below cover replies from any of them.
                            mModel.verifyQrcodeStatus(qrcode_id)
                                    .subscribe(new TicketSubscriber<TicketResult<QrCodeBean>>() {
                                        @Override
                                        protected void onSuccess(TicketResult<QrCodeBean> result) {
                                            // A reply that lands after polling stopped is dropped,
                                            // so a check-in opens its result once.
                                            if (result.getData() != null && mView != null && !subscription.isUnsubscribed()) {
                                                mView.verifyQrcodeStatus(result.getData().getRecords());
                                            }
                                        }

                                        @Override
                                        protected void onFail(NetException e) {
                                            // The view receives e.getCode() rather than the
                                            // message. A failed tick does not stop the interval,
                                            // so the next tick asks again.
                                            if (mView != null && !subscription.isUnsubscribed())
                                                mView.verifyQrcodeStatusFail(e.getCode());
                                        }

                                        @Override
                                        protected void onFinish() {
                                        }
                                    });
                        }
                    }
                })
                .subscribe(new Observer<Long>() {
                    // Observable.interval never completes and the work lives in doOnNext, so these
                    // callbacks have nothing to do.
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

    public Subscription getSubscription() {
        return subscription;
    }

    /**
     * Stops polling but keeps the reference, so a reply still in flight finds the subscription and
     * sees it as unsubscribed.
     */
    public void unSubscription(){
        if (subscription != null && !subscription.isUnsubscribed()){
            subscription.unsubscribe();
        }
    }

    /**
     * Stops polling like unSubscription, then drops the reference; after this getSubscription
     * returns null.
     */
    public void destroySubscription(){
        if (subscription != null && !subscription.isUnsubscribed())
            subscription.unsubscribe();
        subscription = null;
    }

    @Override
    void deleteOrder(String orderId) {

        // The dialog opened here is closed in onFinish rather than in onSuccess or onFail.
        if (mView != null)
            mView.showLoadDialog();

        if (mModel != null){
            mModel.deleteOrder(orderId)
                    .compose(((PocketInfoActivity) mView).<TicketResult>bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult>() {
                        @Override
                        protected void onSuccess(TicketResult result) {
                            if (mView != null)
                                mView.deleteSuccess();
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null)
                                mView.deleteFail(e.getMessage());
                        }

                        @Override
                        protected void onFinish() {
                            if (mView != null)
                                mView.hideLoadDialog();
                        }
                    });
        }
    }
}
