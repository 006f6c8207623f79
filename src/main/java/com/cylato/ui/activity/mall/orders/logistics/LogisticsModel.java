/*
 * Fetches the logistics entity for an order from the common API and applies the shared
 * RxSchedulerHelper transformer before returning the stream to the presenter.
 */
package com.cylato.ui.activity.mall.orders.logistics;

import com.cylato.api.Networks;
import com.cylato.entity.LogisticsEntity;
import com.cylato.entity.Result;
import com.cylato.mvpframe.rxjava.RxSchedulerHelper;

import io.reactivex.Flowable;

public class LogisticsModel implements LogisticsContract.Model {
    @Override
    public Flowable<Result<LogisticsEntity>> logistics(int order_id) {
        return Networks.getInstance().getmCommonApi()
                .logistics(order_id)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
