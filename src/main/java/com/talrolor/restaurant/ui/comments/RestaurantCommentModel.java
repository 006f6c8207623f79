/*
 * Maps each contract call onto the RestaurantApi service from the shared Networks instance and
 * applies the shared scheduler transformer; each call returns a new Flowable.
 */
package com.talrolor.restaurant.ui.comments;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;
import com.talrolor.restaurant.api.RestaurantApi;
import com.talrolor.restaurant.bean.RestaurantCommentConditionsEntity;
import com.talrolor.restaurant.bean.RestaurantsCommentBody;

import io.reactivex.Flowable;

public class RestaurantCommentModel implements RestaurantCommentContract.Model {


    @Override
    public Flowable<Result<RestaurantCommentConditionsEntity>> restaurantCommentConditions(int restaurant_id) {
        // The restaurant id is passed straight through as the request argument.
        return Networks.getInstance()
                .configRetrofit(RestaurantApi.class)
                .restaurantCommentConditions(restaurant_id)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result> restaurantComments(RestaurantsCommentBody body) {
        // Submission goes to the API's restaurantsComments method, whose name has an extra s
        // compared with this one.
        return Networks.getInstance()
                .configRetrofit(RestaurantApi.class)
                .restaurantsComments(body)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
