/*
 * Supplies tab data for the order list by asking the shared Networks instance for an OrderApi
 * client and returning that client's get_tab stream.
 */
package com.talrolor.order.ui.order;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;
import com.talrolor.order.api.OrderApi;
import com.talrolor.order.bean.OrderTabBean;

import io.reactivex.Flowable;

import java.util.List;

public class OrderListModel implements OrderListContract.Model {
    @Override
    public Flowable<Result<List<OrderTabBean>>> get_tab() {
       // Nothing subscribes here: the stream is returned with the scheduler transform applied, and
       // the presenter subscribes to it.
       return Networks.getInstance().configRetrofit(OrderApi.class)
                .get_tab()
                .compose(RxSchedulerHelper.getScheduler());
    }
}
