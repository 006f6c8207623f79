/*
 * Wraps the two recharge endpoints of CardApi. Each call builds the API through Networks and
 * applies the RxSchedulerHelper transformer. No call here subscribes, so each request runs only
 * when the presenter subscribes.
 */
package com.talrolor.card.ui.recharge;

import com.talrolor.card.api.CardApi;
import com.talrolor.card.bean.CardRechargePostBean;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

public class RechargeModel implements RechargeContract.Model {
    @Override
    public Flowable<Result<JsonObject>> card_charge(CardRechargePostBean bean) {
        // The Retrofit interface is configured again on every call rather than cached in a field.
        return Networks.getInstance().configRetrofit(CardApi.class)
                .card_charge(bean)
                .compose(RxSchedulerHelper.<Result<JsonObject>>getScheduler());
    }

    @Override
    public Flowable<Result> orderPaying(String order_no) {
        return Networks.getInstance().configRetrofit(CardApi.class)
                .order_paying(order_no)
                .compose(RxSchedulerHelper.<Result>getScheduler());
    }
}
