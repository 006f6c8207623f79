/*
 * Runs the QR screen's network work: it fetches a code and turns the raw JSON into a QRCodeBean,
 * polls one code's payment state every second and activates a card. Every callback checks mView
 * for null, and poll replies are also dropped once the poll handle is unsubscribed. The poll is an
 * RxJava 1 interval kept in one field, while each request is an RxJava 2 Flowable from the model.
 * unSubscription ends the current poll; the activity calls it in onStop and on final poll results.
 */
package com.talrolor.card.ui.qrcode;

import com.talrolor.card.bean.PayCodeBean;
import com.talrolor.card.bean.QRCodeBean;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.http.NetError;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.functions.Action1;

public class QRCodePresenter extends QRCodeContract.Presenter {

    private String TAG = QRCodePresenter.class.getSimpleName();

    /*
    获取二维码
     */
    @Override
    void get_qrcode(final String cardNo) {
        if (null != mView) {
            mView.showLoading();
        }
        if (null != mModel) {
            // With no model nothing is requested and no view callback runs.
            mModel.get_qrcode(cardNo).subscribe(new MySubscriber<Result<JsonObject>>() {
                @Override
                protected void onSuccess(Result<JsonObject> result) {
                    // card_no and qrcode_id must be string primitives; a missing key makes
                    // getAsJsonPrimitive return null and the call after it throw.
                    JsonObject bean = result.getData();
                    QRCodeBean qrCodeBean = new QRCodeBean();

                    qrCodeBean.setCard_no(bean.getAsJsonPrimitive("card_no").getAsString());
                    qrCodeBean.setQrcode_id(bean.getAsJsonPrimitive("qrcode_id").getAsString());


                    // pay_code may be an object, serialized back to JSON text, or a primitive
                    // taken as a string (the number 123 becomes "123"); an absent key or JSON null
                    // falls to null.
                    if (bean.get("pay_code") instanceof JsonObject) {
                        qrCodeBean.setPay_code(bean.getAsJsonObject("pay_code").toString());
                    } else if (bean.get("pay_code") instanceof JsonPrimitive) {
                        qrCodeBean.setPay_code(bean.getAsJsonPrimitive("pay_code").getAsString());
                    } else {
                        qrCodeBean.setPay_code(null);
                    }

                    // The view may have been detached while the request was in flight, so the
                    // converted bean is then discarded.
                    if (mView == null) {
                        return;
                    }
                    if (null != mView) {
                        mView.get_qrcode(qrCodeBean);
                    }
                }

                @Override
                protected void onFail(NetError e) {
                    // The view gets only the NetError message, which it shows as a toast.
                    if (mView != null) {
                        mView.get_qrcode_error(e.getMessage());
                    }
                }

                @Override
                protected void onFinish() {
                    // hideLoading runs from onFinish rather than from each success and failure
                    // branch.
                    if (mView != null) {
                        mView.hideLoading();
                    }
                }
            });
        }

    }

    /*
     判断用户是否支付
     */
    Subscription subscription;

    @Override
    void ind_qrcode_paycode(final String card_no, final String qrcode_id) {
        // interval(0, 1, SECONDS) ticks at once and then every second, and each tick starts its
        // own request without waiting for the last one, so replies can overlap. Assigning the
        // field drops the handle to any earlier poll, which the caller must end first.
        subscription = Observable.interval(0, 1, TimeUnit.SECONDS).doOnNext(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                if (mModel != null) {
                    mModel.find_qrcode_paycode(card_no, qrcode_id).subscribe(new MySubscriber<Result<PayCodeBean>>() {
                        @Override
                        protected void onSuccess(Result<PayCodeBean> result) {
                            // A reply that lands after polling stopped is dropped, so a scan
                            // opens its result once.
                            if (null != mView && !subscription.isUnsubscribed()) {
                                // A null result is reported as a failure rather than passed on as
                                // paid or unpaid.
                                if (result != null) {
                                    mView.qrcode_paycode(result.getData());
                                } else {
                                    mView.qrcode_paycodeError();
                                }
                            }

                        }

                        @Override
                        protected void onFail(NetError e) {
                            // A failure on any single tick is reported; the activity then stops
                            // the whole poll.
                            if (mView != null && !subscription.isUnsubscribed()) {
                                mView.qrcode_paycodeError();
                            }
                        }

                        @Override
                        protected void onFinish() {

                        }
                    });
                }
            }
        }).subscribe(new Observer<Long>() {
            // Ticks are handled in doOnNext above, so this observer only keeps the interval
            // subscribed.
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

    @Override
    void dzk_active(String cardNo, String id) {
        if (mModel != null) {
            mModel.dzk_active(cardNo, id).subscribe(new MySubscriber<Result>() {
                @Override
                protected void onSuccess(Result result) {
                    // The event is posted before the view check, so it goes out even if the screen
                    // is gone.
                    EventBus.getDefault().post(new MessageEvent(EventCode.LK_SYNCHRONOUS));
                    if (null != mView) {
                        mView.dzk_active_success(result.getMsg());
                    }

                }

                @Override
                protected void onFail(NetError e) {
                    if (mView != null) {
                        mView.dzk_active_Error(e.getMessage());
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
     * With no poll running, or when called a second time, it does nothing.
     */
    public void unSubscription() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }


}
