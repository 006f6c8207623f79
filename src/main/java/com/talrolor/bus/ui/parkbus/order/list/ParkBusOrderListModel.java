/*
 * Fetches the order tab list from BusApi's getOrderTabs through the shared TicketNetWork Retrofit
 * setup, applying RxSchedulerHelper's scheduler transformer before the presenter subscribes.
 */
package com.talrolor.bus.ui.parkbus.order.list;

import com.talrolor.bus.api.BusApi;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.order.bean.OrderTypeEntity;

import io.reactivex.Flowable;

import java.util.List;

public class ParkBusOrderListModel implements ParkBusOrderListContract.Model {

    @Override
    public Flowable<TicketResult<List<OrderTypeEntity>>> get_tab() {
        return TicketNetWork.getInstance().configRetrofit(BusApi.class)
                .getOrderTabs()
                .compose(RxSchedulerHelper.getScheduler());
    }
}
