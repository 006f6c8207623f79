/*
 * Fetches slot data by creating the ActivitiesApi Retrofit service through the Networks singleton,
 * calling its periodoftime endpoint with the id and date, and applying the shared
 * RxSchedulerHelper transformer to the returned Flowable.
 */
package com.talrolor.activities.ui.periodoftime;

import com.talrolor.activities.api.ActivitiesApi;
import com.talrolor.activities.bean.PeriodoftimeEntity;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;

import io.reactivex.Flowable;

import java.util.List;

public class PeriodoftimeModel implements PeriodoftimeContract.Model {
    @Override
    public Flowable<Result<List<PeriodoftimeEntity>>> periodoftime(int id, String date) {
        return Networks.getInstance().configRetrofit(ActivitiesApi.class).periodoftime(id, date)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
