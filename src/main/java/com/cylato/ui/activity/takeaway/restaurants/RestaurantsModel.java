/*
 * Fetches one restaurant by id from the common API.
 */
package com.cylato.ui.activity.takeaway.restaurants;

import com.cylato.api.Networks;
import com.cylato.entity.RestaurantsEntity;
import com.cylato.entity.Result;
import com.cylato.mvpframe.rxjava.RxSchedulerHelper;

import io.reactivex.Flowable;

public class RestaurantsModel implements RestaurantsContract.Model {
    @Override
    public Flowable<Result<RestaurantsEntity>> restaurants(String restaurants_id) {
        // The scheduler transformer is applied here, so the presenter subscribes to the stream
        // without composing it again.
        return Networks.getInstance().getmCommonApi().restaurants(restaurants_id).compose(RxSchedulerHelper.getScheduler());
    }
}
