/*
 * Supplies the order-type list by calling restaurantTypes on the RestaurantApi service that
 * Networks configures. The RxSchedulerHelper transformer is applied before the Flowable reaches
 * the presenter, so callers do not compose it again.
 */
package com.talrolor.restaurant.ui.orders.list;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;
import com.talrolor.restaurant.api.RestaurantApi;
import com.talrolor.order.bean.OrderTypeEntity;

import io.reactivex.Flowable;

import java.util.List;

public class RestaurantOrderModel implements RestaurantOrderContract.Model{

    @Override
    public Flowable<Result<List<OrderTypeEntity>>> restaurantTypes() {
        return Networks.getInstance().configRetrofit(RestaurantApi.class).restaurantTypes().compose(RxSchedulerHelper.getScheduler());
    }
}
