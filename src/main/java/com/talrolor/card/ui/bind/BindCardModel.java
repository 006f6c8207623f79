/*
 * Builds the CardApi service from the shared Networks instance for each call and applies
 * RxSchedulerHelper's scheduler transformer before returning the Flowable to the presenter.
 */
package com.talrolor.card.ui.bind;

import com.talrolor.card.api.CardApi;
import com.talrolor.card.bean.CardDescBean;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

public class BindCardModel implements BindCardContract.Model {
    @Override
    public Flowable<Result<JsonObject>> bind_card(String card_no, String id_no, String id_code) {
        return Networks.getInstance().configRetrofit(CardApi.class).bind_card(card_no, id_no, id_code).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result<CardDescBean>> getECardExplain() {
        return Networks.getInstance().configRetrofit(CardApi.class).getECardExplain().compose(RxSchedulerHelper.getScheduler());
    }
}
