/*
 * Implements the contract's Model by getting the restaurant API service from the shared Networks
 * instance on each call. Each request passes through RxSchedulerHelper's scheduler transformer
 * before being returned, so presenters subscribe to a stream that is already configured.
 */
package com.talrolor.restaurant.ui.reservation;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;
import com.talrolor.restaurant.api.RestaurantApi;
import com.talrolor.restaurant.bean.RestaurantsRangePeopleEntity;
import com.talrolor.restaurant.bean.RestaurantsReserveDateEntity;

import io.reactivex.Flowable;

import java.util.List;

public class RestaurantReservationModel implements RestaurantReservationContract.Model {
    @Override
    public Flowable<Result<RestaurantsRangePeopleEntity>> rangePeople(int id) {
        // Asks for a new service through configRetrofit on every call, and the type argument on
        // getScheduler must match the Result type for compose to compile.
        return Networks.getInstance().configRetrofit(RestaurantApi.class)
                .rangePeople(id).compose(RxSchedulerHelper.<Result<RestaurantsRangePeopleEntity>>getScheduler());
    }

    @Override
    public Flowable<Result<List<RestaurantsReserveDateEntity>>> reserveDate(int id, int people_count, String date) {
        return Networks.getInstance().configRetrofit(RestaurantApi.class)
                .reserveDate(id,people_count,date).compose(RxSchedulerHelper.<Result<List<RestaurantsReserveDateEntity>>>getScheduler());
    }
}
