/*
 * Fetches the refund rule for one activity ID from the common API held by the shared Networks
 * instance.
 */
package com.cylato.ui.activity.activies.refund;

import com.cylato.api.Networks;
import com.cylato.entity.ActivitiesOrdersRefundruleEntity;
import com.cylato.entity.Result;
import com.cylato.mvpframe.rxjava.RxSchedulerHelper;

import io.reactivex.Flowable;

public class ActivitiesRefundingModel implements ActivitiesRefundingContract.Model {


    @Override
    public Flowable<Result<ActivitiesOrdersRefundruleEntity>> activitiesOrderRefundrule(int activities_id) {
        // The shared scheduler transformer is applied here, so the presenter receives a stream
        // already set up by RxSchedulerHelper.
        return Networks.getInstance().getmCommonApi().activitiesOrderRefundrule(activities_id).compose(RxSchedulerHelper.getScheduler());
    }
}
