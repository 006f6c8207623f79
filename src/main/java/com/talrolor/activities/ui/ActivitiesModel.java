/*
 * Fetches activity details over the network by creating the ActivitiesApi Retrofit service through
 * the Networks singleton, calling its detail endpoint with the id and applying the shared
 * RxSchedulerHelper transformer.
 */
package com.talrolor.activities.ui;

import com.talrolor.activities.api.ActivitiesApi;
import com.cylato.entity.ActivitiesDetailEntity;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;

import io.reactivex.Flowable;

public class ActivitiesModel implements ActivitiesContract.Model {


    /**
     * 活动详情
     */
    @Override
    public Flowable<Result<ActivitiesDetailEntity>> activitiesDetail(int id) {
        // Thread handling is left to RxSchedulerHelper.getScheduler, so callers receive results on
        // whichever schedulers that transformer sets.
        return Networks.getInstance()
                .configRetrofit(ActivitiesApi.class).activitiesDetail(id)
                .compose(RxSchedulerHelper.getScheduler());
    }

}
