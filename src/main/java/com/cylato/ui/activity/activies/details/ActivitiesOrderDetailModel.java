/*
 * Fetches one activity order's details by id from the shared common API client, and composes the
 * project's scheduler transformer onto the stream before the presenter subscribes.
 */
package com.cylato.ui.activity.activies.details;

import com.cylato.api.Networks;
import com.cylato.entity.ActivitiesOrdersDetailEntity;
import com.cylato.entity.Result;
import com.cylato.mvpframe.rxjava.RxSchedulerHelper;

import io.reactivex.Flowable;

public class ActivitiesOrderDetailModel implements ActivitiesOrderDetailContract.Model {
    @Override
    public Flowable<Result<ActivitiesOrdersDetailEntity>> activitiesOrderDetail(int id) {
        return Networks.getInstance().getmCommonApi().activitiesOrderDetail(id).compose(RxSchedulerHelper.getScheduler());
    }
}
