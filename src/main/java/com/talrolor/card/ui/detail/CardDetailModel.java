/*
 * Fetches one card's detail by id through a Retrofit CardApi built from the Networks singleton,
 * and applies the library's scheduler transformer before returning the Flowable.
 */
package com.talrolor.card.ui.detail;

import com.talrolor.card.api.CardApi;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

public class CardDetailModel implements CardDetailContract.Model {
    @Override
    public Flowable<Result<JsonObject>> get_cardDetail(String id) {
        return Networks.getInstance().configRetrofit(CardApi.class)
                .get_cardDetail(id)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
