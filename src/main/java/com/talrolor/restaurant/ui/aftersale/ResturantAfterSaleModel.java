/*
 * Turns each contract call into a request on the RestaurantApi service, which it gets from the
 * shared Networks instance, and applies the shared scheduler transformer to the result. Nothing is
 * cached, and each call returns a new Flowable for the presenter to subscribe to.
 */
package com.talrolor.restaurant.ui.aftersale;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;
import com.talrolor.restaurant.api.RestaurantApi;
import com.talrolor.restaurant.bean.RestaurantsOrdersAfterSaleEntity;
import com.talrolor.restaurant.bean.RestaurantsOrdersRefundBody;

import io.reactivex.Flowable;

public class ResturantAfterSaleModel implements ResturantAfterSaleContract.Model {


    @Override
    public Flowable<Result<RestaurantsOrdersAfterSaleEntity>> restaurantsOrderAfterSale() {
        return Networks.getInstance()
                .configRetrofit(RestaurantApi.class)
                .restaurantsOrderAfterSale()
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result> restaurantsOrderRefund(RestaurantsOrdersRefundBody body) {
        // The body is passed unchanged to the API method.
        return Networks.getInstance()
                .configRetrofit(RestaurantApi.class)
                .restaurantsOrderRefund(body)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
