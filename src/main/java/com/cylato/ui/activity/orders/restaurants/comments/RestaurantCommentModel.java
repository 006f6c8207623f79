/*
 * Forwards both comment requests to the shared network API, passing each stream through the common
 * scheduler transformer. The restaurant id and the body are handed on unchanged.
 */
package com.cylato.ui.activity.orders.restaurants.comments;

import com.cylato.api.Networks;
import com.cylato.entity.RestaurantCommentConditionsEntity;
import com.cylato.entity.RestaurantsCommentBody;
import com.cylato.entity.Result;
import com.cylato.mvpframe.rxjava.RxSchedulerHelper;

import io.reactivex.Flowable;

public class RestaurantCommentModel implements RestaurantCommentContract.Model {
    @Override
    public Flowable<Result<RestaurantCommentConditionsEntity>> restaurantCommentConditions(int restaurantId) {
        return Networks.getInstance().getmCommonApi().restaurantCommentConditions(restaurantId).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result> restaurantComments(RestaurantsCommentBody body) {
        return Networks.getInstance().getmCommonApi().restaurantsComments(body).compose(RxSchedulerHelper.getScheduler());
    }
}
