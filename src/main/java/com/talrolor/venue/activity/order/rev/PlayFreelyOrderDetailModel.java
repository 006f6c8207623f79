/*
 * Maps the three order-detail operations onto PlayFreelyApi's detail, cancel and delete endpoints.
 * Each is built from the Networks singleton's Retrofit service and passed through
 * RxSchedulerHelper's shared transformer. No request is sent until the presenter subscribes.
 */
package com.talrolor.venue.activity.order.rev;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;
import com.talrolor.venue.activity.order.rev.bean.OrderDetailEntity;
import com.talrolor.venue.api.PlayFreelyApi;

import io.reactivex.Flowable;

public class PlayFreelyOrderDetailModel implements PlayFreelyOrderDetailContract.Model {
    @Override
    public Flowable<Result<OrderDetailEntity>> detail(int order_id) {
        return Networks.getInstance().configRetrofit(PlayFreelyApi.class).detail(order_id).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result> cancelOrders(int order_id) {
        // The model's cancelOrders and deleteOrders map to the API's cancel and delete calls, with
        // the order id passed unchanged.
        return Networks.getInstance().configRetrofit(PlayFreelyApi.class).cancel(order_id).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result> deleteOrders(int order_id) {
        return Networks.getInstance().configRetrofit(PlayFreelyApi.class).delete(order_id).compose(RxSchedulerHelper.getScheduler());
    }
}
