/*
 * Builds the time-card request through the shared Retrofit setup for PlayFreelyApi, passing the
 * type code straight to timeCards. It applies RxSchedulerHelper's scheduler transform so the
 * presenter can subscribe directly. Nothing is sent until a subscriber attaches.
 */
package com.talrolor.talrolor_playfreely.activity.failuretimecard;

import com.talrolor.talrolor_playfreely.api.PlayFreelyApi;
import com.talrolor.talrolor_playfreely.entity.TimeCardEntity;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;

import io.reactivex.Flowable;

import java.util.List;

public class FailureTimeCardListModel implements FailureTimeCardListContract.Model {

    @Override
    public Flowable<Result<List<TimeCardEntity>>> failureTimeCards(int failureType) {
        return Networks.getInstance().configRetrofit(PlayFreelyApi.class).timeCards(failureType).compose(RxSchedulerHelper.getScheduler());
    }

}
