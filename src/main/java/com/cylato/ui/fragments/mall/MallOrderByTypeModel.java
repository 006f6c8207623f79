/*
 * Forwards each request to the matching call on the shared common API client from Networks and
 * applies RxSchedulerHelper's scheduler transformer, so the presenter receives a Flowable ready to
 * subscribe to. It holds no state, and each method is a one-line pass-through with its arguments
 * unchanged.
 */
package com.cylato.ui.fragments.mall;

import com.cylato.api.Networks;
import com.cylato.entity.MallOrdersEntity;
import com.cylato.entity.Result;
import com.cylato.mvpframe.rxjava.RxSchedulerHelper;

import io.reactivex.Flowable;

import java.util.List;

public class MallOrderByTypeModel implements MallOrderByTypeContract.Model {

    @Override
    public Flowable<Result<List<MallOrdersEntity>>> mallOrders(int state, int page) {
        // The scheduler compose is applied here, before the presenter adds its lifecycle binding,
        // so every caller gets the same threading without repeating it.
        return Networks.getInstance().getmCommonApi().mallOrders(state, page).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result> mallCancelOrders(int order_id) {
        return Networks.getInstance().getmCommonApi().mallCancelOrders(order_id).compose(RxSchedulerHelper.getScheduler());

    }

    @Override
    public Flowable<Result> mallDeleteOrders(int order_id) {
        return Networks.getInstance().getmCommonApi().mallDeleteOrders(order_id).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result> confirmGoods(int order_id) {
        return Networks.getInstance().getmCommonApi().confirmGoods(order_id).compose(RxSchedulerHelper.getScheduler());
    }

}
