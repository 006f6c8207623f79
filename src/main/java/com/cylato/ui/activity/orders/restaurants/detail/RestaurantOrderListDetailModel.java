/*
 * Fetches one takeaway order's detail by id through the shared network client's common API, then
 * applies the project's scheduler transformer before returning the stream to the presenter.
 */
package com.cylato.ui.activity.orders.restaurants.detail;

import com.cylato.api.Networks;
import com.cylato.entity.Result;
import com.cylato.entity.TakeAwayOrdersDetailEntity;
import com.cylato.mvpframe.rxjava.RxSchedulerHelper;

import io.reactivex.Flowable;

public class RestaurantOrderListDetailModel implements RestaurantOrderListDetailContract.Model {
    @Override
    public Flowable<Result<TakeAwayOrdersDetailEntity>> takeAwayOrderDetail(int order_id) {
        return Networks.getInstance().getmCommonApi().takeAwayOrderDetail(order_id).compose(RxSchedulerHelper.<Result<TakeAwayOrdersDetailEntity>>getScheduler());

    }
}
