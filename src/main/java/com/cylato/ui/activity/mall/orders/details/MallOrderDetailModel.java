/*
 * Wraps four order-detail requests on the shared common API, each keyed by the order id: fetch the
 * detail, cancel, delete and confirm receipt. Every call returns the API's Flowable with
 * RxSchedulerHelper's transformer applied, and the presenter subscribes to it.
 */
package com.cylato.ui.activity.mall.orders.details;

import com.cylato.api.Networks;
import com.cylato.entity.MallOrdersDetailEntity;
import com.cylato.entity.Result;
import com.cylato.mvpframe.rxjava.RxSchedulerHelper;

import io.reactivex.Flowable;

public class MallOrderDetailModel implements MallOrderDetailContract.Model {

    @Override
    public Flowable<Result<MallOrdersDetailEntity>> mallOrderDetail(int order_id) {
        // The detail call is the only one with a typed payload. The three action calls below
        // return a raw Result, and the presenter ignores its body.
        return Networks.getInstance().getmCommonApi()
                .mallOrderDetail(order_id)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result> mallCancelOrders(int order_id) {
        return Networks.getInstance().getmCommonApi()
                .mallCancelOrders(order_id)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result> mallDeleteOrders(int order_id) {
        return Networks.getInstance().getmCommonApi()
                .mallDeleteOrders(order_id)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result> confirmGoods(int order_id) {
        return Networks.getInstance().getmCommonApi()
                .confirmGoods(order_id)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
