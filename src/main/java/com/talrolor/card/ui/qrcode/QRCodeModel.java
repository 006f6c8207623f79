/*
 * Implements the QR screen's model by forwarding each call to a Retrofit CardApi, which the
 * constructor builds from the shared Networks instance. Every returned Flowable is composed with
 * RxSchedulerHelper's scheduler transformer before callers subscribe.
 */
package com.talrolor.card.ui.qrcode;

import com.talrolor.card.api.CardApi;
import com.talrolor.card.bean.PayCodeBean;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

public class QRCodeModel implements QRCodeContract.Model {
    CardApi api;

    public QRCodeModel() {
        // The API object is built once per model and reused for all three calls.
        this.api = Networks.getInstance().configRetrofit(CardApi.class);
    }


    @Override
    public Flowable<Result<JsonObject>> get_qrcode(String cardNo) {
        return api.get_qrcode(cardNo).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result<PayCodeBean>> find_qrcode_paycode(String cardNo, String qrcode_id) {
        // The payment check passes a fixed "2.0" as its first argument; the other calls pass only
        // the caller's values.
        return api.find_qrcode_paycode("2.0", cardNo, qrcode_id).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result> dzk_active(String cardNo, String id) {
        return api.dzk_active(cardNo, id).compose(RxSchedulerHelper.getScheduler());
    }
}
