/*
 * Fetches a card's QR code, polls for the result of a payment code, activates a card, loads the
 * user's cards and builds a menu label list, handing each outcome to the view. The polling method
 * and unSubscription share the subscription field: polling stores its timer there, unSubscription
 * cancels it, and reply callbacks check it before touching the view. Every network call first
 * checks that the model is set. View callbacks are skipped once the view is gone.
 */
package com.talrolor.card.ui.homepay;

import com.talrolor.card.bean.CardBean;
import com.talrolor.card.bean.PayCodeBean;
import com.talrolor.card.bean.QRCodeBean;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.http.NetError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.functions.Action1;

public class HomeQRCodePresenter extends HomeQRCodeContract.Presenter {
    private String TAG = HomeQRCodePresenter.class.getSimpleName() ;
    /**
     * Holds the one-second polling timer from ind_qrcode_paycode. It stays null until polling
     * starts, and unSubscription cancels it.
     */
    Subscription subscription ;

    /**
     * Requests the QR code for card_no once, copies card_no, qrcode_id and pay_code into a
     * QRCodeBean, and passes it to the view, or passes the error message on failure.
     */
    @Override
    void get_qrcode(String card_no) {
        if (mModel!=null){
            mModel.get_qrcode(card_no)
                    .subscribe(new MySubscriber<Result<JsonObject>>() {
                        @Override
                        protected void onSuccess(Result<JsonObject> jsonObjectResult) {
                            // The reply data is expected to carry card_no and qrcode_id as JSON
                            // primitives that are read as strings.
                            JsonObject data = jsonObjectResult.getData();
                            QRCodeBean qrCodeBean = new QRCodeBean();
                            qrCodeBean.setCard_no(data.getAsJsonPrimitive("card_no").getAsString());
                            qrCodeBean.setQrcode_id(data.getAsJsonPrimitive("qrcode_id").getAsString());
                            // pay_code can arrive in two shapes. An object such as {"a":1} is
                            // stored as its JSON text, "{\"a\":1}". A primitive such as 123 is
                            // stored as the string "123".
                            if (data.get("pay_code") instanceof JsonObject)
                                qrCodeBean.setPay_code(data.getAsJsonObject("pay_code").toString());
                            else if (data.get("pay_code") instanceof JsonPrimitive) {
                                qrCodeBean.setPay_code(data.getAsJsonPrimitive("pay_code").getAsString());
                            }else {
                                // Any other pay_code, such as a JSON null, an array or a missing
                                // key, leaves the bean's pay_code null.
                                qrCodeBean.setPay_code(null);
                            }
                            if (mView!=null){
                                mView.get_qrcode(qrCodeBean);
                            }
                        }

                        @Override
                        protected void onFail(NetError error) {
                            if (mView!=null){
                                mView.get_qrcode_error(error.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {

                        }
                    });
        }
    }

    /**
     * Polls for the payment-code result of one QR code, starting at once and repeating every
     * second until unSubscription is called.
     */
    @Override
    void ind_qrcode_paycode(String card_no, String qrcode_id) {
        // interval(0, 1, SECONDS) ticks at 0s, 1s, 2s and so on, and each tick starts a new
        // request. A slow reply can therefore overlap later ones.
        subscription = Observable.interval(0, 1, TimeUnit.SECONDS).doOnNext(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                // The model is checked on every tick, so ticks after the model is cleared send
                // nothing.
                if (mModel!=null){
                    mModel.find_qrcode_paycode(card_no,qrcode_id)
                            .subscribe(new MySubscriber<Result<PayCodeBean>>() {
                                @Override
                                protected void onSuccess(Result<PayCodeBean> payCodeBeanResult) {
                                    // A reply that lands after polling stopped is dropped, so a
                                    // scan opens its result once.
                                    if (mView!=null && !subscription.isUnsubscribed()){
                                        // A null result counts as a failure and goes to the same
                                        // error callback as a network failure.
                                        if (payCodeBeanResult!=null){
                                            mView.qrcode_paycode(payCodeBeanResult.getData());
                                        }else {
                                            mView.qrcode_paycodeError();
                                        }
                                    }
                                }

                                @Override
                                protected void onFail(NetError error) {
                                    // Failures are also dropped after polling is cancelled, so the
                                    // view sees no error for a request that was already abandoned.
                                    if (mView!=null && !subscription.isUnsubscribed()){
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
            // The interval only starts when it is subscribed. This Observer does nothing itself;
            // all the work happens in doOnNext.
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
     * Activates card dzk_no under card_no. On success it broadcasts LK_SYNCHRONOUS and then shows
     * the server message. hideLoading runs in onFinish, which covers both outcomes.
     */
    @Override
    void dzk_active(String card_no, String dzk_no) {
            if (mModel!=null){
                mModel.dzk_active(card_no,dzk_no)
                        .subscribe(new MySubscriber<Result>() {
                            @Override
                            protected void onSuccess(Result result) {
                                // The event is posted before the view callback and does not depend
                                // on the view being present, so listeners are told even if this
                                // screen has gone.
                                EventBus.getDefault().post(new MessageEvent(EventCode.LK_SYNCHRONOUS));
                                if (mView!=null){
                                    mView.dzk_active_success(result.getMsg());
                                }
                            }

                            @Override
                            protected void onFail(NetError error) {
                                if (mView!=null){
                                    mView.dzk_active_Error(error.getMessage());
                                }
                            }

                            @Override
                            protected void onFinish() {
                                if (mView!=null){
                                    mView.hideLoading();
                                }
                            }
                        });
            }
    }

    /**
     * Stops the payment-code polling. It is safe to call before polling has started or a second
     * time, because it checks for null and for an earlier cancel.
     */
    public void unSubscription(){
        if (subscription!=null&&!subscription.isUnsubscribed()){
            subscription.unsubscribe();
        }
    }

    /**
     * Shows loading, fetches the user's cards tied to the view's lifecycle, and turns the reply's
     * cards array into a list of CardBean.
     */
    @Override
    void get_myCard() {
        if (mView!=null){
            mView.showLoading();
        }
        if (mModel!=null){
            mModel.get_myCard()
                    .compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result<JsonObject>>() {
                        @Override
                        protected void onSuccess(Result<JsonObject> jsonObjectResult) {
                            // Empty data or a missing cards array shows the empty state instead of
                            // an empty list. A cards array with no elements still goes to the view
                            // as an empty list.
                            if (jsonObjectResult.getData()==null||jsonObjectResult.getData().getAsJsonArray("cards")==null){
                                if (mView!=null){
                                    mView.showEmpty();
                                }
                            }else {
                                Gson gson = new Gson();
                                // The anonymous TypeToken subclass keeps the generic type
                                // List<CardBean>, so Gson builds CardBean elements instead of
                                // maps.
                                Type type = new TypeToken<List<CardBean>>() {
                                }.getType();
                                List<CardBean> json = gson.fromJson(jsonObjectResult.getData().getAsJsonArray("cards"), type);
                                if (mView!=null){
                                    mView.get_myCard(json);
                                }
                            }
                        }

                        @Override
                        protected void onFail(NetError error) {
                            if (mView!=null){
                                mView.toastShort(error.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {
                            if (mView!=null){
                                mView.hideLoading();
                            }
                        }
                    });
        }
    }

    /**
     * Builds the menu labels in a fixed order. For example, type 1 with card_type "DZK" gives all
     * three labels; type 2 with another card type gives only the last label.
     */
    @Override
    void get_initList(int type,String card_type) {
        List<String> list = new ArrayList<>();
        // The first label is added only when type is exactly 1.
        if (type ==1) {
            list.add("充值");
        }
        // card_type must not be null, because equals is called on it. The match is case-sensitive.
        if (card_type.equals("DZK")){
            list.add("提现");
        }
        // This label is always added, so the list is never empty.
        list.add("消费记录");
        if (mView!=null){
            mView.get_initList(list);
        }
    }
}
