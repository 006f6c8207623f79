/*
 * Supplies the two reservation queries from the shared network API and applies the common
 * scheduler transformer, so the presenter gets Flowables it can subscribe to directly.
 */
package com.cylato.ui.activity.restaurant.reservation;

import com.cylato.api.Networks;
import com.cylato.entity.RestaurantsRangePeopleEntity;
import com.cylato.entity.RestaurantsReserveDateEntity;
import com.cylato.entity.Result;
import com.cylato.mvpframe.rxjava.RxSchedulerHelper;

import io.reactivex.Flowable;

import java.util.List;

public class RestaurantReservationModel implements RestaurantReservationContract.Model {
    @Override
    public Flowable<Result<RestaurantsRangePeopleEntity>> rangePeople(int restaurant_id) {
        // The restaurant id goes to the API with no checks; the activity takes it from its
        // launching intent.
        return Networks.getInstance().getmCommonApi().rangePeople(restaurant_id)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result<List<RestaurantsReserveDateEntity>>> reserveDate(int restaurant_id, int people_count, String date) {
        // The same scheduler transformer is applied here, so the presenter handles both queries
        // alike.
        return Networks.getInstance().getmCommonApi().reserveDate(restaurant_id,people_count,date)
                .compose(RxSchedulerHelper.getScheduler());
    }


}
