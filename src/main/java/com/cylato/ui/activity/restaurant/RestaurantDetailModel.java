/*
 * Supplies restaurant details to the presenter by forwarding the id to the shared common API
 * client.
 */
package com.cylato.ui.activity.restaurant;

import com.cylato.api.Networks;
import com.cylato.entity.RestaurantsDetailEntity;
import com.cylato.entity.Result;
import com.cylato.mvpframe.rxjava.RxSchedulerHelper;

import io.reactivex.Flowable;

public class RestaurantDetailModel implements RestaurantDetailContract.Model {
    @Override
    public Flowable<Result<RestaurantsDetailEntity>> restaurantDetail(int id) {
        // Returns the whole Result wrapper so the presenter can unwrap it, after applying
        // RxSchedulerHelper's shared transformer.
        return Networks.getInstance().getmCommonApi()
                .restaurantDetail(id)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
