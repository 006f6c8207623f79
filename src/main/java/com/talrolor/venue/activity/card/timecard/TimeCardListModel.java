/*
 * Builds the card-list requests through the PlayFreelyApi service from the shared Networks
 * instance, applying RxSchedulerHelper's scheduler transform to each.
 */
package com.talrolor.venue.activity.card.timecard;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;
import com.talrolor.venue.api.PlayFreelyApi;
import com.talrolor.talrolor_playfreely.entity.TimeCardEntity;

import io.reactivex.Flowable;

import java.util.List;

public class TimeCardListModel implements TimeCardListContract.Model {


    @Override
    public Flowable<Result<List<TimeCardEntity>>> timeCards(int type) {
        return Networks.getInstance()
                .configRetrofit(PlayFreelyApi.class)
                .timeCards(type)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result<List<TimeCardEntity>>>  failureTimeCards(int type) {
        // Calls the same timeCards endpoint as the method above; only the type value the caller
        // passes (2 from the activity) separates invalid cards from usable ones.
        return Networks.getInstance()
                .configRetrofit(PlayFreelyApi.class)
                .timeCards(type)
                .compose(RxSchedulerHelper.getScheduler());
    }


}
