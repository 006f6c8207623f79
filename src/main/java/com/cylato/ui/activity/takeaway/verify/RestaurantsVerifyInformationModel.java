/*
 * Implements the verification model: each method passes its request body unchanged to the matching
 * call on the common API from Networks and returns the resulting Flowable after composing
 * RxSchedulerHelper's transformer.
 */
package com.cylato.ui.activity.takeaway.verify;

import com.cylato.api.Networks;
import com.cylato.entity.RestaurantCreatOrderBody;
import com.cylato.entity.RestaurantCreatOrderBodyEntity;
import com.cylato.entity.Result;
import com.cylato.entity.ReviewOrderBody;
import com.cylato.entity.ReviewOrderEntity;
import com.cylato.mvpframe.rxjava.RxSchedulerHelper;

import io.reactivex.Flowable;

public class RestaurantsVerifyInformationModel implements RestaurantsVerifyInformationContract.Model {
    @Override
    public Flowable<Result<ReviewOrderEntity>> reviewOrderBody(ReviewOrderBody body) {
        // Both methods build their call the same way, so a scheduling change made in
        // RxSchedulerHelper reaches both requests at once.
        return Networks.getInstance()
                .getmCommonApi()
                .reviewOrderBody(body)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result<RestaurantCreatOrderBodyEntity>> restaurantCreatOrder(RestaurantCreatOrderBody body) {
        return Networks.getInstance()
                .getmCommonApi()
                .restaurantCreatOrder(body)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
