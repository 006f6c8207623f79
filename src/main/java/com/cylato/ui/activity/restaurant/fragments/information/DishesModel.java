/*
 * Builds the request for a restaurant's dishes on the shared common API client and composes the
 * project's scheduler transformer onto it, leaving the subscription to the presenter.
 */
package com.cylato.ui.activity.restaurant.fragments.information;

import com.cylato.api.Networks;
import com.cylato.entity.RestaurantsDishesEntity;
import com.cylato.entity.Result;
import com.cylato.mvpframe.rxjava.RxSchedulerHelper;

import io.reactivex.Flowable;

import java.util.List;

public class DishesModel implements DishesContract.Model {
    @Override
    public Flowable<Result<List<RestaurantsDishesEntity>>> restaurantsDishes(int restaurants_id) {
        return Networks.getInstance()
                .getmCommonApi()
                .restaurantsDishes(restaurants_id)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
