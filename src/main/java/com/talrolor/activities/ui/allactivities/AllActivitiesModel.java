/*
 * Builds the three network requests for the list screen. Each call gets the ActivitiesApi service
 * from the Networks singleton and applies RxSchedulerHelper's scheduler transformer before handing
 * the Flowable back. Nothing is cached, so every call produces a new request.
 */
package com.talrolor.activities.ui.allactivities;

import com.talrolor.activities.api.ActivitiesApi;
import com.talrolor.activities.bean.ActivitiesConditionsEntity;
import com.talrolor.activities.bean.ActivitiesEntity;
import com.talrolor.activities.bean.ActivitiesMenusEntity;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

public class AllActivitiesModel implements AllActivitiesContract.Model {
    @Override
    public Flowable<Result<List<ActivitiesMenusEntity>>> activityMenus() {
        return Networks.getInstance()
                .configRetrofit(ActivitiesApi.class)
                .activitiesMenus().compose(RxSchedulerHelper.getScheduler());
    }
    @Override
    public Flowable<Result<List<ActivitiesConditionsEntity>>> activityCondition() {
        return Networks.getInstance()
                .configRetrofit(ActivitiesApi.class)
                .activityCondition().compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result<List<ActivitiesEntity>>> activities(Map<String,String> map) {
        // The filter map is passed to the API unchanged; the activity decides which keys are
        // present.
        return Networks.getInstance()
                .configRetrofit(ActivitiesApi.class)
                .activities(map).compose(RxSchedulerHelper.getScheduler());
    }



}
