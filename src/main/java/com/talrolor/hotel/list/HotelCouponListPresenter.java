/*
 * Runs the coupon list requests for the activity and turns their results into view callbacks. List
 * loads, voucher checks and share withdrawal are single requests composed with the view's
 * bindToLifecycle and reported through TicketSubscriber's success, fail and finish hooks. Scan
 * status is polled instead: one RxJava 1 interval subscription, kept in a field, starts a new
 * model request every second until unSubscription cancels it. Replies reach the view only while
 * that subscription is live.
 */
package com.talrolor.hotel.list;

import com.talrolor.hotel.bean.HotelCouponListBean;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.google.gson.JsonObject;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.functions.Action1;

public class HotelCouponListPresenter extends HotelCouponListContract.Presenter {
    @Override
    void couponList(int page,long timestamp) {

        // showLoading and hideLoading bracket the request, but the activity implements both as
        // no-ops.
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.couponList(page,timestamp).compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<HotelCouponListBean>>() {
                        @Override
                        protected void onSuccess(TicketResult<HotelCouponListBean> t) {
                            if (mView != null) {
                                // The requested page picks the callback: page 1 replaces the list
                                // and any other page appends to it. The view reads the reply's
                                // records object as a HotelCouponListBean.
                                if(page==1){
                                    mView.couponList(t.getData().getRecords());
                                }else {
                                    mView.couponListMore(t.getData().getRecords());
                                }

                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                // First-page and load-more failures both go to toastShort, which
                                // ends whichever refresh or load-more is running.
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

    @Override
    void getVoucherStatus(String voucherId, int actionType) {
        if (mView != null) {
            // Voucher checks show a load dialog instead of the list loader, and onFinish hides it.
            mView.showLoadDialog();
        }
        if (mModel != null) {
            mModel.getVoucherStatus(voucherId,actionType).compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<JsonObject>>() {
                        @Override
                        protected void onSuccess(TicketResult<JsonObject> t) {
                            if (mView != null) {
                                    // The response body is not read. Success only passes back the
                                    // actionType the caller gave, so the activity acts on the item
                                    // it stored.
                                    mView.getVoucherStatusSuccess(actionType);
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                // The error code is passed on so the activity can handle code 4301
                                // separately.
                                mView.getVoucherStatusFail(e.getCode(),e.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {
                            if (mView != null) {
                                mView.hideLoadDialog();
                            }
                        }
                    });
        }

    }
    /**
     * Current polling subscription. It is null until the first poll and is replaced on each
     * getScanStatus call.
     */
    Subscription subscription;
    @Override
    void getScanStatus(String voucherId) {
        // Cancelling first keeps at most one poll running, so repeated retry calls from the dialog
        // do not stack timers.
        unSubscription();
        // 每秒轮询一次扫码状态
        subscription = Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                .doOnNext(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        if (mModel != null) {
                            // The isUnsubscribed checks below drop replies that arrive after
                            // polling was cancelled.
                            mModel.getScanStatus(voucherId)
                                    .subscribe(new TicketSubscriber<TicketResult>() {

                                        @Override
                                        protected void onSuccess(TicketResult t) {
                                            // A null records field skips the tick without any
                                            // callback, as does a reply that lands after polling
                                            // stopped, so a scan opens its result once.
                                            if (mView != null&&!subscription.isUnsubscribed()&&t.getData().getRecords()!=null) {
                                                try {

                                                    // records is converted to a string with toString and
                                                    // parsed as JSON. A missing voucherStatus gives
                                                    // optInt's default of 0, which the activity treats
                                                    // as a non-2 state and so ends the scan without a
                                                    // toast; a parse error is only logged.
                                                    JSONObject object = new JSONObject(t.getData().getRecords().toString());
                                                    int voucherStatus =object.optInt("voucherStatus");
                                                    mView.getScanStatus(voucherStatus);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }

                                        @Override
                                        protected void onFail(NetException e) {
                                            if (mView != null && !subscription.isUnsubscribed()) {
                                                // Poll errors reach the view only while polling is
                                                // live, and the activity then stops the poll itself.
                                                mView.getScanStatusFail(e.getMessage());
                                            }
                                        }

                                        @Override
                                        protected void onFinish() {
                                        }
                                    });
                        }

                    }
                })
                .subscribe(new Observer<Long>() {
                    // All of the work runs in doOnNext, so the observer's callbacks are empty.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onNext(Long aLong) {

                    }
                });
    }


    /**
     * Does nothing when no poll has started or the poll is already cancelled. The activity calls
     * it on dismiss, on final scan states and on failures.
     */
    public void unSubscription(){
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

    }


    @Override
    void postShareBack(String orderId) {
        if (mView != null) {
            mView.showLoadDialog();
        }
        if (mModel != null) {
            mModel.postShareBack(orderId).compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult>() {
                        @Override
                        protected void onSuccess(TicketResult t) {
                            if (mView != null) {
                                    mView.postShareBackSuccess();
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                mView.postShareBackFail(e.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {
                            if (mView != null) {
                                mView.hideLoadDialog();
                            }
                        }
                    });
        }

    }
}
