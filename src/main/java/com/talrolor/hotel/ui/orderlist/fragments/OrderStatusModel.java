/*
 * Supplies order lists and order actions as Rx streams. A single HotelApi service is built from
 * Networks when the model is created. It serves listing by page and status and cancelling or
 * deleting by order code, each passed through the shared scheduler transformer.
 */
package com.talrolor.hotel.ui.orderlist.fragments;

import com.talrolor.hotel.api.HotelApi;
import com.talrolor.hotel.bean.OrderBaseBean;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;

import io.reactivex.Flowable;

import java.util.List;

public class OrderStatusModel implements OrderStatusContract.Model {
    /**
     * Field named like its type; the calls below go through this instance.
     */
    private HotelApi HotelApi = Networks.getInstance().configRetrofit(HotelApi.class);

    @Override
    public Flowable<Result<List<OrderBaseBean>>> get_orderList(int page, int state) {
        return HotelApi.get_orderList(page, state).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result> put_cancelOrder(String orderCode) {
        return HotelApi.put_cancelOrder(orderCode).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result> put_deleteOrder(String orderCode) {
        return HotelApi.put_deleteOrder(orderCode).compose(RxSchedulerHelper.getScheduler());
    }

}
