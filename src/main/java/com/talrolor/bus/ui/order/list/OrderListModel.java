/*
 * Fetches the order tab list from BusApi's getOrderTabList endpoint. It builds the API through
 * Networks on each call and applies the shared RxSchedulerHelper transformer before returning the
 * Flowable.
 */
package com.talrolor.bus.ui.order.list;

import com.talrolor.bus.api.BusApi;
import com.talrolor.bus.ui.order.list.bean.OrderTabBean;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;

import io.reactivex.Flowable;

import java.util.List;

public class OrderListModel implements OrderListContract.Model {

    @Override
    public Flowable<Result<List<OrderTabBean>>> get_tab() {
        return Networks.getInstance().configRetrofit(BusApi.class).getOrderTabList().compose(RxSchedulerHelper.getScheduler());
    }
}
