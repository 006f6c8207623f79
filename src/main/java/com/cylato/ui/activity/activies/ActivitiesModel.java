/*
 * Fetches an activity's detail from the common API and applies the shared scheduler transformer,
 * so the presenter can subscribe without setting threads itself.
 */
package com.cylato.ui.activity.activies;

import com.cylato.api.Networks;
import com.cylato.entity.ActivitiesDetailEntity;
import com.cylato.entity.Result;
import com.cylato.mvpframe.rxjava.RxSchedulerHelper;

import io.reactivex.Flowable;

public class ActivitiesModel implements ActivitiesContract.Model {
    @Override
    public Flowable<Result<ActivitiesDetailEntity>> activitiesDetail(int activity_id) {
        return Networks.getInstance().getmCommonApi().activitiesDetail(activity_id).compose(RxSchedulerHelper.getScheduler());
    }
}
