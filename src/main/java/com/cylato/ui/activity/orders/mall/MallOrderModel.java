/*
 * Fetches the mall order category list from the shared common API and applies the project's
 * scheduler transformer, so the presenter subscribes to a stream whose scheduling is already set.
 */
package com.cylato.ui.activity.orders.mall;

import com.cylato.api.Networks;
import com.cylato.entity.OrderTypeEntity;
import com.cylato.entity.Result;
import com.cylato.mvpframe.rxjava.RxSchedulerHelper;

import io.reactivex.Flowable;

import java.util.List;

public class MallOrderModel implements MallOrderContract.Model {
    @Override
    public Flowable<Result<List<OrderTypeEntity>>> mallOrderTypes() {
        return Networks.getInstance().getmCommonApi()
                .mallOrderTypes()
                .compose(RxSchedulerHelper.getScheduler());
    }
}
