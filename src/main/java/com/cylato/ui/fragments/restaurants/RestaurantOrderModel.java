/*
 * Turns the three order operations into calls on the shared network API. Each result is composed
 * with the common scheduler transformer before the presenter subscribes to it.
 */
package com.cylato.ui.fragments.restaurants;

import com.cylato.api.Networks;
import com.cylato.entity.RestaurantOrdersEntity;
import com.cylato.entity.Result;
import com.cylato.mvpframe.rxjava.RxSchedulerHelper;

import io.reactivex.Flowable;

import java.util.List;

public class RestaurantOrderModel implements RestaurantOrderContract.Model {
    @Override
    public Flowable<Result<List<RestaurantOrdersEntity>>> restaurantOrders(int order_state,int page) {
        // Passes the order state and page to the API unchanged, so page numbering follows the
        // fragment's page field.
        return Networks.getInstance().getmCommonApi().restaurantOrders(order_state,page)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result> restaurantCancelOrders(int id) {
        return Networks.getInstance().getmCommonApi().restaurantCancelOrders(id)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result> restaurantDeleteOrders(int id) {
        return Networks.getInstance().getmCommonApi().restaurantDeleteOrders(id)
                .compose(RxSchedulerHelper.getScheduler());
    }

}
