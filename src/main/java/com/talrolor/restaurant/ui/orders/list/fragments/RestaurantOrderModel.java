/*
 * Each method gets the RestaurantApi Retrofit service from Networks, makes one call and applies
 * RxSchedulerHelper's schedulers. The Flowable is returned unsubscribed, so nothing is sent until
 * the presenter subscribes.
 */
package com.talrolor.restaurant.ui.orders.list.fragments;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;
import com.talrolor.restaurant.api.RestaurantApi;
import com.talrolor.restaurant.bean.RestaurantOrdersEntity;

import io.reactivex.Flowable;

import java.util.List;

public class RestaurantOrderModel implements RestaurantOrderContract.Model {

    @Override
    public Flowable<Result<List<RestaurantOrdersEntity>>> restaurantOrders(int type, int current) {
        // type is the order state and current the page number that the fragment passes through the
        // presenter.
        return Networks.getInstance().configRetrofit(RestaurantApi.class)
                .restaurantOrders(type,current)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result> restaurantCancelOrders(int orderId) {
        return Networks.getInstance().configRetrofit(RestaurantApi.class)
                .restaurantCancelOrders(orderId)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result> restaurantDeleteOrders(int orderId) {
        return Networks.getInstance().configRetrofit(RestaurantApi.class)
                .restaurantDeleteOrders(orderId)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
