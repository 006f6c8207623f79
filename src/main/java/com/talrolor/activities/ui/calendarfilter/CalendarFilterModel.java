/*
 * Builds the two network requests for the calendar screen through the shared Networks client and
 * the ActivitiesApi service interface, applying the common scheduler transformer to each. Nothing
 * is sent here: the returned Flowables run only when the presenter subscribes.
 */
package com.talrolor.activities.ui.calendarfilter;

import com.talrolor.activities.api.ActivitiesApi;
import com.talrolor.activities.bean.ActivitiesEntity;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

public class CalendarFilterModel implements CalendarFilterContract.Model {

    @Override
    public Flowable<Result<List<ActivitiesEntity>>> activities(Map<String, String> map) {
        return Networks.getInstance().configRetrofit(ActivitiesApi.class).activities(map).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result<List<String>>> activity_dates_by_month(String date) {
        return Networks.getInstance().configRetrofit(ActivitiesApi.class).activity_dates_by_month(date).compose(RxSchedulerHelper.getScheduler());
    }
}
