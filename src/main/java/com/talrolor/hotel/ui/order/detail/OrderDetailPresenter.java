/*
 * Drives an order detail screen: each call fetches from mModel, binds the request to the view's
 * lifecycle, and hands the unwrapped records or the failure back to mView. Calls that load the
 * price breakdown or change the order show the loading dialog first and hide it in onFinish, while
 * get_details, getIndexData and getServerTime run without it. getQrStatus and unSubscription share
 * the subscription field: a one-second interval sends a fresh status request on every tick until
 * unSubscription stops it, and replies that arrive after that are dropped.
 */
package com.talrolor.hotel.ui.order.detail;

import com.talrolor.hotel.bean.HotelPriceInfoBean;
import com.talrolor.hotel.bean.OrderDetailBean;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.talrolor.ticket.bean.ActivityBaseBean;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.functions.Action1;

/**
 * Loads the order, its price breakdown and activities, cancels and deletes it, and polls the
 * status of a coupon's QR code while its dialog is open.
 */
public class OrderDetailPresenter extends OrderDetailContract.Presenter {

    /**
     * Loads the order itself; on failure the view receives the message together with the
     * NetException code. Nothing happens while mModel is null.
     */
    @Override
    void get_details(String orderId) {
        if (mModel != null) {
            mModel.get_details(orderId).compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<OrderDetailBean>>() {
                        @Override
                        protected void onSuccess(TicketResult<OrderDetailBean> result) {
                            if (mView != null) {
                                // The view receives the records inside the result's data, not the
                                // TicketResult wrapper.
                                mView.get_details(result.getData().getRecords());
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                mView.get_details_fail(e.getMessage(), e.getCode());
                            }
                        }

                        @Override
                        protected void onFinish() {
                        }
                    });
        }
    }

    /**
     * Fetches the price breakdown as a list of HotelPriceInfoBean; the dialog shown here is hidden
     * again in onFinish, and a failure is only toasted.
     */
    @Override
    void particulars(String orderId) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.particulars(orderId).compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<List<HotelPriceInfoBean>>>() {
                        @Override
                        protected void onSuccess(TicketResult<List<HotelPriceInfoBean>> result) {
                            if (mView != null) {
                                mView.particulars(result.getData().getRecords());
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
     * Cancels the order; on success the view first shows the success message and then gets
     * put_cancelOrder(), while a failure goes to operateError.
     */
    @Override
    void put_cancelOrder(String orderId) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.put_cancelOrder(orderId).compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult>() {
                        @Override
                        protected void onSuccess(TicketResult result) {
                            if (mView != null) {
                                mView.operateSuccess("取消成功");
                                mView.put_cancelOrder();
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                mView.operateError(e.getMessage());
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
     * Unlike cancelling, a successful delete shows no message of its own; only put_deleteOrder()
     * is called on the view.
     */
    @Override
    void put_deleteOrder(String orderId) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.put_deleteOrder(orderId).compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult>() {
                        @Override
                        protected void onSuccess(TicketResult result) {
                            if (mView != null) {
                                mView.put_deleteOrder();
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                mView.operateError(e.getMessage());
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
     * Loads the activities shown with the order; records reach the view only when the result
     * carries data, and failures are ignored here.
     */
    @Override
    void getIndexData(String orderId) {
        if (mModel != null) {
            mModel.getIndexData(orderId).compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<List<ActivityBaseBean>>>() {
                        @Override
                        protected void onSuccess(TicketResult<List<ActivityBaseBean>> result) {
                            if (mView != null && result.getData() != null) {
                                mView.getIndexData(result.getData().getRecords());
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                        }

                        @Override
                        protected void onFinish() {
                        }
                    });
        }
    }

    /**
     * The records object must hold a "timestamp" number, read as a long; a failure is reported
     * through getServerTimeFail without its message.
     */
    @Override
    void getServerTime() {
        if (mModel != null) {
            mModel.getServerTime().compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<JsonObject>>() {
                        @Override
                        protected void onSuccess(TicketResult<JsonObject> result) {
                            if (mView != null && result.getData().getRecords() != null) {
                                mView.getServerTime(result.getData().getRecords().get("timestamp").getAsLong());
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                mView.getServerTimeFail();
                            }
                        }

                        @Override
                        protected void onFinish() {
                        }
                    });
        }
    }

    /**
     * The single running poll.
     */
    Subscription subscription;

    /**
     * Any earlier poll is stopped first, so at most one interval runs at a time.
     */
    @Override
    void getQrStatus(String qrcodeId) {
        unSubscription();
        // interval(0, 1000 ms) ticks at once and then every second, for example at 0, 1000 and
        // 2000 ms, and each tick sends its own request, so requests overlap when a reply takes
        // longer than a second.
        subscription = Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                .doOnNext(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        if (mModel != null) {
                            // Each request is a separate subscription that the interval does not
                            // own, so unsubscribing the interval leaves requests already sent
                            // running; that is why the callbacks check subscription before
                            // touching the view.
                            mModel.getQrStatus(qrcodeId).subscribe(new TicketSubscriber<TicketResult<JsonObject>>() {
                                @Override
                                protected void onSuccess(TicketResult<JsonObject> result) {
                                    // A reply that lands after polling stopped is dropped, so a
                                    // scan opens its result once.
                                    if (mView != null && !subscription.isUnsubscribed() && result.getData().getRecords() != null) {
                                        try {
                                            // The Gson object is reparsed as an org.json
                                            // JSONObject from its text; optInt yields 0 when
                                            // qrcodeValid is missing or not numeric.
                                            JSONObject object = new JSONObject(result.getData().getRecords().toString());
                                            mView.getQrStatus(object.optInt("qrcodeValid"));
                                        } catch (JSONException e) {
                                            // A parse failure only prints the stack trace, and the
                                            // view gets nothing for that tick.
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                @Override
                                protected void onFail(NetException e) {
                                    // A failure is reported on every tick while polling runs, so
                                    // an unreachable server produces one getQrStatusFail per
                                    // second.
                                    if (mView != null && !subscription.isUnsubscribed()) {
                                        mView.getQrStatusFail(e.getMessage());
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
                    // The interval's own events need no handling; all the work happens in
                    // doOnNext.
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
     * Stops the poll; safe to call when none runs.
     */
    public void unSubscription() {
        // The field stays set after unsubscribing; isUnsubscribed then stays true, which the poll
        // callbacks read to drop late replies.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
