/*
 * Calls the shared common API client for the after-sale screen. It returns Flowables that the
 * presenter subscribes to, and both calls go through the same scheduler transformer.
 */
package com.cylato.ui.activity.restaurant.aftersale;

import com.cylato.api.Networks;
import com.cylato.entity.RestaurantsOrdersAfterSaleEntity;
import com.cylato.entity.RestaurantsOrdersRefundBody;
import com.cylato.entity.Result;
import com.cylato.mvpframe.rxjava.RxSchedulerHelper;

import io.reactivex.Flowable;

public class ResturantAfterSaleModel implements ResturantAfterSaleContract.Model {

    @Override
    public Flowable<Result<RestaurantsOrdersAfterSaleEntity>> restaurantsOrderAfterSale() {
        // Takes no arguments, so it fetches the reasons list without reference to any particular
        // order.
        return Networks.getInstance().getmCommonApi()
                .restaurantsOrderAfterSale()
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result> restaurantsOrderRefund(RestaurantsOrdersRefundBody body) {
        // The body carries the order id and the full reason list with their ticked states, as
        // built by the activity.
        return Networks.getInstance().getmCommonApi()
                .restaurantsOrderRefund(body)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
