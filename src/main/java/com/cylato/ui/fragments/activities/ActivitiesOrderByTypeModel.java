/*
 * Implements the model half of the contract by turning each call into a request on the shared
 * common API. Every method applies the same RxSchedulerHelper transformer, so callers subscribe
 * without setting threads themselves.
 */
package com.cylato.ui.fragments.activities;

import com.cylato.api.Networks;
import com.cylato.entity.ActivitiesOrderRefundRulesEntity;
import com.cylato.entity.ActivitiesOrdersEntity;
import com.cylato.entity.Result;
import com.cylato.mvpframe.rxjava.RxSchedulerHelper;

import io.reactivex.Flowable;

import java.util.List;

public class ActivitiesOrderByTypeModel implements ActivitiesOrderByTypeContract.Model {
    @Override
    public Flowable<Result<List<ActivitiesOrdersEntity>>> activitiesOrders(int state, int page) {
        // The state and page arguments go to the API unchanged; neither is checked here.
        return Networks.getInstance().getmCommonApi()
                .activitiesOrders(state, page)
                .compose(RxSchedulerHelper.<Result<List<ActivitiesOrdersEntity>>>getScheduler());
    }

    @Override
    public Flowable<Result> activitiesCancelOrders(int id) {
        // Cancel and delete return a bare Result, since the presenter only needs to know that the
        // call succeeded.
        return Networks.getInstance().getmCommonApi()
                .activitiesCancelOrders(id)
                .compose(RxSchedulerHelper.<Result>getScheduler());
    }

    @Override
    public Flowable<Result> activitiesDeleteOrders(int id) {
        return Networks.getInstance().getmCommonApi()
                .activitiesDeleteOrders(id)
                .compose(RxSchedulerHelper.<Result>getScheduler());
    }

    @Override
    public Flowable<Result<ActivitiesOrderRefundRulesEntity>> activitiesOrderRefundRules(int id) {
        return Networks.getInstance().getmCommonApi()
                .activitiesOrderRefundRules(id)
                .compose(RxSchedulerHelper.<Result<ActivitiesOrderRefundRulesEntity>>getScheduler());
    }
}
