/*
 * Builds the card-list request. It gets the PlayFreelyApi service from the shared Networks
 * Retrofit setup, calls timeCards with the given type and applies RxSchedulerHelper's scheduler
 * transform. The Flowable then goes back to the presenter, which subscribes to it.
 */
package com.talrolor.venue.activity.card.failuretimecard;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;
import com.talrolor.venue.api.PlayFreelyApi;
import com.talrolor.talrolor_playfreely.entity.TimeCardEntity;

import io.reactivex.Flowable;

import java.util.List;

public class FailureTimeCardListModel implements FailureTimeCardListContract.Model {


    @Override
    public Flowable<Result<List<TimeCardEntity>>> failureTimeCards(int type) {
        return Networks.getInstance().configRetrofit(PlayFreelyApi.class).
                timeCards(type).
                compose(RxSchedulerHelper.<Result<List<TimeCardEntity>>>getScheduler());
    }
}
