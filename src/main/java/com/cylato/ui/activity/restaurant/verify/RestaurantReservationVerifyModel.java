/*
 * Builds the two network requests of the reservation verify screen. Each method takes a request
 * body and calls the matching endpoint on the common API of the shared Networks instance. It then
 * applies the RxSchedulerHelper transformer and hands the Flowable back to the presenter, which
 * subscribes to it.
 */
package com.cylato.ui.activity.restaurant.verify;

import com.cylato.api.Networks;
import com.cylato.entity.RestaurantCreateOrderBody;
import com.cylato.entity.RestaurantCreateOrderEntity;
import com.cylato.entity.RestaurantsReserveVerifyBody;
import com.cylato.entity.RestaurantsReserveVerifyEntity;
import com.cylato.entity.Result;
import com.cylato.mvpframe.rxjava.RxSchedulerHelper;

import io.reactivex.Flowable;

public class RestaurantReservationVerifyModel implements RestaurantReservationVerifyContract.Model{

    @Override
    public Flowable<Result<RestaurantsReserveVerifyEntity>> restaurantsReserveVerify(RestaurantsReserveVerifyBody body) {
        return Networks.getInstance()
                .getmCommonApi()
                .restaurantsReserveVerify(body)
                .compose(RxSchedulerHelper.getScheduler());
    }

    /**
     * This has the same shape as the verify call; only the endpoint and the body and result types
     * differ.
     */
    @Override
    public Flowable<Result<RestaurantCreateOrderEntity>> restaurantCreateOrder(RestaurantCreateOrderBody body) {
        return Networks.getInstance()
                .getmCommonApi()
                .restaurantCreateOrder(body)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
