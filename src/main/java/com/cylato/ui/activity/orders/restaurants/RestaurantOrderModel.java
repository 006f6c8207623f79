/*
 * Supplies the restaurant order types by asking the shared network API for them and applying the
 * common scheduler transformer before handing the stream to the presenter.
 */
package com.cylato.ui.activity.orders.restaurants;

import com.cylato.api.Networks;
import com.cylato.entity.OrderTypeEntity;
import com.cylato.entity.Result;
import com.cylato.mvpframe.rxjava.RxSchedulerHelper;

import io.reactivex.Flowable;

import java.util.List;

public class RestaurantOrderModel implements RestaurantOrderContract.Model {
    @Override
    public Flowable<Result<List<OrderTypeEntity>>> restaurantTypes() {
        return Networks.getInstance().getmCommonApi().restaurantTypes().compose(RxSchedulerHelper.getScheduler());
    }
}
