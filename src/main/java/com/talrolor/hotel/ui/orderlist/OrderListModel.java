/*
 * Supplies the order status tabs as an Rx stream. It asks Networks for the HotelApi service and
 * passes the call through the shared scheduler transformer.
 */
package com.talrolor.hotel.ui.orderlist;

import com.talrolor.hotel.api.HotelApi;
import com.talrolor.hotel.bean.HotelStatusBean;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;

import io.reactivex.Flowable;

import java.util.List;

public class OrderListModel implements OrderListContract.Model {
    @Override
    public Flowable<Result<List<HotelStatusBean>>> get_tab() {

        return Networks.getInstance().configRetrofit(HotelApi.class).get_tab_order().compose(RxSchedulerHelper.getScheduler());
    }
}
