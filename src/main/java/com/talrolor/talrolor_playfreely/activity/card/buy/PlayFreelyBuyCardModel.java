/*
 * Builds each request on PlayFreelyApi and returns it as a Flowable on the shared schedulers.
 * Retrofit Flowables are cold, so nothing is sent until the presenter subscribes.
 */
package com.talrolor.talrolor_playfreely.activity.card.buy;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;
import com.talrolor.talrolor_playfreely.api.PlayFreelyApi;
import com.talrolor.talrolor_playfreely.entity.PlayFreelyAgreementEntity;
import com.talrolor.talrolor_playfreely.entity.PlayFreelyBuyCardPostEntity;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

/**
 * Calls PlayFreelyApi for the buy-card screen on the shared schedulers.
 */
public class PlayFreelyBuyCardModel implements PlayFreelyBuyCardContract.Model {
    /**
     * The Retrofit service is made once per model, from the shared Networks instance.
     */
    private final PlayFreelyApi api = Networks.getInstance().configRetrofit(PlayFreelyApi.class);

    @Override
    public Flowable<Result<JsonObject>> postOrderData(PlayFreelyBuyCardPostEntity postEntity) {
        // Every call gets the same scheduler transformer, with the type argument given to match
        // that call's Result.
        return api.postBuyCardData(postEntity).compose(RxSchedulerHelper.<Result<JsonObject>>getScheduler());
    }

    @Override
    public Flowable<Result<PlayFreelyAgreementEntity>> agreement(int recreation_id, int card_id) {
        // Both ids go straight to the API unchanged; recreation_id may be 0 when the activity got
        // no id extra.
        return api.agreement(recreation_id, card_id).compose(RxSchedulerHelper.<Result<PlayFreelyAgreementEntity>>getScheduler());
    }
}
