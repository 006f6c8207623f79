/*
 * Implements the four data calls by building the RestaurantApi Retrofit service through Networks
 * and composing each request with the RxSchedulerHelper scheduler transformer, so the presenter
 * receives results on the threads that helper sets. The methods keep no state and configRetrofit
 * is called anew for every request.
 */
package com.talrolor.restaurant.ui.orders.detail;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;
import com.talrolor.restaurant.api.RestaurantApi;
import com.talrolor.restaurant.bean.RestaurantOrdersDetailEntity;
import com.talrolor.restaurant.bean.RestaurantsOrderRefundRulesEntity;

import io.reactivex.Flowable;

public class RestaurantOrderDetailModel implements RestaurantOrderDetailContract.Model {
    @Override
    public Flowable<Result<RestaurantOrdersDetailEntity>> restaurantOrderDetail(int order_id) {
        // A Retrofit Flowable sends nothing until subscribed, so the request starts only when the
        // presenter subscribes.
        return Networks.getInstance().configRetrofit(RestaurantApi.class).restaurantOrderDetail(order_id).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result> restaurantCancelOrders(int order_id) {
        return Networks.getInstance().configRetrofit(RestaurantApi.class).restaurantCancelOrders(order_id).compose(RxSchedulerHelper.getScheduler());
    }
    @Override
    public Flowable<Result> restaurantDeleteOrders(int order_id) {
        return Networks.getInstance().configRetrofit(RestaurantApi.class).restaurantDeleteOrders(order_id).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result<RestaurantsOrderRefundRulesEntity>> restaurantsOrderRefundRules(int order_id) {
        return Networks.getInstance().configRetrofit(RestaurantApi.class).restaurantsOrderRefundRules(order_id).compose(RxSchedulerHelper.getScheduler());
    }
}
