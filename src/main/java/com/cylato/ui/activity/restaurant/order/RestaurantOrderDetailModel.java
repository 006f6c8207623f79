/*
 * Builds the order-detail request for an order id on the shared common API client and composes the
 * project's scheduler transformer onto it, leaving the subscription to the presenter.
 */
package com.cylato.ui.activity.restaurant.order;

import com.cylato.api.Networks;
import com.cylato.entity.RestaurantOrdersDetailEntity;
import com.cylato.entity.Result;
import com.cylato.mvpframe.rxjava.RxSchedulerHelper;

import io.reactivex.Flowable;

public class RestaurantOrderDetailModel implements RestaurantOrderDetailContract.Model {
    @Override
    public Flowable<Result<RestaurantOrdersDetailEntity>> restaurantOrderDetail(int order_id) {
        return Networks.getInstance()
                .getmCommonApi()
                .restaurantOrderDetail(order_id)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
