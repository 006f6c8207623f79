/*
 * Requests the user's cards from the card API through the Networks client and returns the untyped
 * JSON reply with RxSchedulerHelper's scheduler applied. Parsing is left to the presenter.
 */
package com.talrolor.card.ui.main;

import com.talrolor.card.api.CardApi;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

public class MyCardModel implements MyCardContract.Model {
    @Override
    public Flowable<Result<JsonObject>> get_myCard() {
        return Networks.getInstance().configRetrofit(CardApi.class)
                .get_myCard()
                .compose(RxSchedulerHelper.<Result<JsonObject>>getScheduler());
    }
}
