/*
 * Supplies the contract's network calls by delegating to a Retrofit CardApi from Networks and
 * composing each Flowable with RxSchedulerHelper.getScheduler(), so callers receive streams with
 * the shared scheduler setup.
 */
package com.talrolor.card.ui.homepay;

import com.talrolor.card.api.CardApi;
import com.talrolor.card.bean.PayCodeBean;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

public class HomeQRCodeModel implements HomeQRCodeContract.Model {

    CardApi api = Networks.getInstance().configRetrofit(CardApi.class);

    @Override
    public Flowable<Result<JsonObject>> get_qrcode(String card_no) {
        return api.get_qrcode(card_no).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result<PayCodeBean>> find_qrcode_paycode(String card_no, String qrcode_id) {
        // The fixed first argument "2.0" is sent with every status query.
        return api.find_qrcode_paycode("2.0", card_no, qrcode_id).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result> dzk_active(String card_no, String id) {
        return api.dzk_active(card_no, id).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result<JsonObject>> get_myCard() {
        // Unlike the other calls, this one obtains a new CardApi from Networks instead of using
        // the api field.
        return Networks.getInstance().configRetrofit(CardApi.class).get_myCard().compose(RxSchedulerHelper.getScheduler());
    }
}
