/*
 * Implements the contract's Model by forwarding each request body to the matching RestaurantApi
 * call. Each call is built from the shared Networks instance and given the common
 * RxSchedulerHelper scheduler transformer.
 */
package com.talrolor.restaurant.ui.verify;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;
import com.talrolor.restaurant.api.RestaurantApi;
import com.talrolor.restaurant.bean.RestaurantCreateOrderBody;
import com.talrolor.restaurant.bean.RestaurantCreateOrderEntity;
import com.talrolor.restaurant.bean.RestaurantsReserveVerifyBody;
import com.talrolor.restaurant.bean.RestaurantsReserveVerifyEntity;

import io.reactivex.Flowable;

public class RestaurantReservationVerifyModel implements RestaurantReservationVerifyContract.Model {
    @Override
    public Flowable<Result<RestaurantsReserveVerifyEntity>> restaurantsReserveVerify(RestaurantsReserveVerifyBody body) {
        // Builds the service through configRetrofit on each call and applies the shared scheduler
        // transformer. The Flowable is returned without being subscribed.
        return Networks.getInstance().configRetrofit(RestaurantApi.class).restaurantsReserveVerify(body).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result<RestaurantCreateOrderEntity>> restaurantCreateOrder(RestaurantCreateOrderBody body) {
        return Networks.getInstance().configRetrofit(RestaurantApi.class).restaurantCreateOrder(body).compose(RxSchedulerHelper.getScheduler());
    }
}
