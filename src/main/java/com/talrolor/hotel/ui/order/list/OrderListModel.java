/*
 * Fetches the order-status tabs from the hotel API through the shared TicketNetWork Retrofit
 * setup, applying the project's scheduler transformer before returning the Flowable to the
 * presenter.
 */
package com.talrolor.hotel.ui.order.list;

import com.talrolor.hotel.api.HotelApi;
import com.talrolor.hotel.bean.HotelStatusBean;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

import java.util.List;

public class OrderListModel implements OrderListContract.Model {

    @Override
    public Flowable<TicketResult<List<HotelStatusBean>>> get_tab() {
        return TicketNetWork.getInstance().configRetrofit(HotelApi.class)
                .get_tab()
                .compose(RxSchedulerHelper.getScheduler());
    }
}
