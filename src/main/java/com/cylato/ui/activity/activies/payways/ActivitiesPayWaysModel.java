/*
 * Builds the two network calls for the pay-ways screen from the shared Networks API. Each call
 * applies the RxSchedulerHelper transformer before it hands the Flowable to the presenter, which
 * does the subscribing.
 */
package com.cylato.ui.activity.activies.payways;

import com.cylato.api.Networks;
import com.cylato.entity.ActivitiesPayBody;
import com.cylato.entity.PayWayEntity;
import com.cylato.entity.Result;
import com.cylato.mvpframe.rxjava.RxSchedulerHelper;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

import java.util.List;

public class ActivitiesPayWaysModel implements ActivitiesPayWaysContract.Model {


    @Override
    public Flowable<Result<List<PayWayEntity>>> activitiesPayWay(int id) {
        return Networks.getInstance().getmCommonApi().activitiesPayWay(id)
            .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result<JsonObject>> activitiesPay(ActivitiesPayBody data) {
        // The body carries the order id, optional card number, pay type and channel the activity
        // filled in.
        return Networks.getInstance().getmCommonApi().activitiesPay(data)
            .compose(RxSchedulerHelper.getScheduler());
    }

}
