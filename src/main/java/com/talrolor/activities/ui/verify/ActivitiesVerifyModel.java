/*
 * Builds the two network calls for the verify screen. Each call asks Networks for a Retrofit
 * client of ActivitiesApi, calls the matching endpoint, and applies the shared scheduler
 * transformer from RxSchedulerHelper. Nothing is sent until the presenter subscribes to the
 * returned Flowable.
 */
package com.talrolor.activities.ui.verify;

import com.talrolor.activities.api.ActivitiesApi;
import com.talrolor.activities.bean.ActivitiesOrderCommitBody;
import com.cylato.entity.ActivitiesOrderCommitEntity;
import com.cylato.entity.ActivitiesVerifyEntity;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;

import io.reactivex.Flowable;

public class ActivitiesVerifyModel implements ActivitiesVerifyContract.Model {
    @Override
    public Flowable<Result<ActivitiesVerifyEntity>> activitiesVerify(int id) {
        // A client is configured on each call; this class keeps no instance.
        return Networks.getInstance().configRetrofit(ActivitiesApi.class)
                .activitiesVerify(id)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result<ActivitiesOrderCommitEntity>> activitiesCommit(ActivitiesOrderCommitBody mActivitiesOrderCommitBody) {
        return Networks.getInstance().configRetrofit(ActivitiesApi.class)
                .activitiesCommit(mActivitiesOrderCommitBody)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
