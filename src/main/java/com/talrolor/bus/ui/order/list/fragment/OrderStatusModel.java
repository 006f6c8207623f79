/*
 * Supplies the network calls for the order-status tab. Each method builds the BusApi Retrofit
 * service through Networks, makes one request and applies the shared RxSchedulerHelper transformer
 * before returning the Flowable. The presenter subscribes to these Flowables.
 */
package com.talrolor.bus.ui.order.list.fragment;

import com.talrolor.bus.api.BusApi;
import com.talrolor.bus.ui.order.list.bean.OrderBean;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;

import io.reactivex.Flowable;

import java.util.List;

public class OrderStatusModel  implements OrderStatusContract.Model {

    @Override
    public Flowable<Result<List<OrderBean>>> get_orderList(int page, int status) {

        return Networks.getInstance()
                .configRetrofit(BusApi.class)
                .getOrderList(page, status)
                .compose(RxSchedulerHelper.getScheduler());

    }

    @Override
    public Flowable<Result> putCancelOrder(String orderId) {
        return Networks.getInstance()
                .configRetrofit(BusApi.class)
                .put_cancelOrder(orderId)
                .compose(RxSchedulerHelper.getScheduler());
    }
    /**
     * Calls busDeleteOrder and returns an untyped Result, as cancel does, so success carries no
     * order data.
     */
    @Override
    public Flowable<Result> putDeleteOrder(String orderId) {
        return Networks.getInstance()
                .configRetrofit(BusApi.class)
                .busDeleteOrder(orderId)
                .compose(RxSchedulerHelper.getScheduler());
    }

}
