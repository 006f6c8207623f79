/*
 * Fetches time-slot data from the shared network API instance. It composes RxSchedulerHelper's
 * scheduler transformer onto the request, so callers receive a ready-scheduled stream.
 */
package com.cylato.ui.activity.activies.periodoftime;

import com.cylato.api.Networks;
import com.cylato.entity.PeriodoftimeEntity;
import com.cylato.entity.Result;
import com.cylato.mvpframe.rxjava.RxSchedulerHelper;

import io.reactivex.Flowable;

import java.util.List;

public class PeriodoftimeModel implements PeriodoftimeContract.Model {
    @Override
    public Flowable<Result<List<PeriodoftimeEntity>>> periodoftime(int activitiesId,String date) {
        // The date string is passed through unchanged, so it may be year-month or year-month-day
        // depending on the caller.
        return Networks.getInstance().getmCommonApi().periodoftime(activitiesId,date).compose(RxSchedulerHelper.getScheduler());
    }
}
