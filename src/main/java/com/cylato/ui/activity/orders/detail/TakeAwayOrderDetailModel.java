/*
 * Fetches one order's detail by id through the shared Networks API client, applying the
 * RxSchedulerHelper transformer before returning the Flowable to the presenter.
 */
package com.cylato.ui.activity.orders.detail;

import com.cylato.api.Networks;
import com.cylato.entity.Result;
import com.cylato.entity.TakeAwayOrdersDetailEntity;
import com.cylato.mvpframe.rxjava.RxSchedulerHelper;

import io.reactivex.Flowable;

public class TakeAwayOrderDetailModel implements TakeAwayOrderDetailContract.Model {

    @Override
    public Flowable<Result<TakeAwayOrdersDetailEntity>> takeAwayOrderDetail(int orderId) {
        return Networks.getInstance().getmCommonApi().takeAwayOrderDetail(orderId).compose(RxSchedulerHelper.getScheduler());
    }

}
