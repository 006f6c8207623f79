/*
 * Fetches the activity order types from the shared common API client, with the project's scheduler
 * transformer composed on for the presenter.
 */
package com.cylato.ui.activity.activies.orders;

import com.cylato.api.Networks;
import com.cylato.entity.OrderTypeEntity;
import com.cylato.entity.Result;
import com.cylato.mvpframe.rxjava.RxSchedulerHelper;

import io.reactivex.Flowable;

import java.util.List;

public class ActivitiesOrderModel implements ActivitiesOrderContract.Model {
    @Override
    public Flowable<Result<List<OrderTypeEntity>>> activitiesTypes() {
        return Networks.getInstance().getmCommonApi().activitiesTypes().compose(RxSchedulerHelper.getScheduler());
    }
}
