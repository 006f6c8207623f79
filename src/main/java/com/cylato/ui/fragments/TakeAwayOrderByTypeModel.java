/*
 * Implements the order list model: each method passes its arguments unchanged to the matching call
 * on the common API from Networks and composes RxSchedulerHelper's transformer, leaving error
 * handling and view updates to TakeAwayOrderByTypePresenter.
 */
package com.cylato.ui.fragments;

import com.cylato.api.Networks;
import com.cylato.entity.Result;
import com.cylato.entity.TakeAwayOrdersEntity;
import com.cylato.mvpframe.rxjava.RxSchedulerHelper;

import io.reactivex.Flowable;

import java.util.List;

public class TakeAwayOrderByTypeModel implements TakeAwayOrderByTypeContract.Model {
    @Override
    public Flowable<Result<List<TakeAwayOrdersEntity>>> takeAwayOrders(int order_type, int page) {


        return Networks.getInstance()
                .getmCommonApi()
                .takeAwayOrders(order_type,page)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result> takeAwayCancelOrders(int order_id) {
        return Networks.getInstance()
                .getmCommonApi()
                .takeAwayCancelOrders(order_id)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result> takeAwayDeleteOrders(int order_id) {
        return Networks.getInstance()
                .getmCommonApi()
                .takeAwayDeleteOrders(order_id)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
