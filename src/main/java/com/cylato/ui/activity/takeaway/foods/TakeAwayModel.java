/*
 * Loads a restaurant by id through the shared common API client. It applies RxSchedulerHelper's
 * scheduler transformer before returning the Flowable to the presenter.
 */
package com.cylato.ui.activity.takeaway.foods;

import com.cylato.api.Networks;
import com.cylato.entity.RestaurantsEntity;
import com.cylato.entity.Result;
import com.cylato.mvpframe.rxjava.RxSchedulerHelper;

import io.reactivex.Flowable;

public class TakeAwayModel implements TakeAwayContract.Model {

    @Override
    public Flowable<Result<RestaurantsEntity>> restaurants(String id) {
        return Networks.getInstance()
                .getmCommonApi()
                .restaurants(id)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
