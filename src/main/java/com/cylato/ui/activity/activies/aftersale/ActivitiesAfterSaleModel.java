/*
 * Supplies the cancellation screen's two network calls from the shared API client. Each call
 * passes through RxSchedulerHelper's transformer, so the presenter subscribes to streams that are
 * already scheduled.
 */
package com.cylato.ui.activity.activies.aftersale;

import com.cylato.api.Networks;
import com.cylato.entity.ActivitiesOrdersAfterSaleEntity;
import com.cylato.entity.ActivitiesOrdersRefundBody;
import com.cylato.entity.Result;
import com.cylato.mvpframe.rxjava.RxSchedulerHelper;

import io.reactivex.Flowable;

public class ActivitiesAfterSaleModel implements ActivitiesAfteSaleContract.Model {

    @Override
    public Flowable<Result<ActivitiesOrdersAfterSaleEntity>> activitiesOrderAfterSale() {
        return Networks.getInstance().getmCommonApi().activitiesOrderAfterSale()
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result> activitiesOrderRefund(ActivitiesOrdersRefundBody body) {
        // The body is forwarded unchanged; the activity sets its order_id and reason list before
        // this call.
        return Networks.getInstance().getmCommonApi().activitiesOrderRefund(body)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
