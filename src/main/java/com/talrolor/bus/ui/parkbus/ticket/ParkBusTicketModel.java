/*
 * Builds the BusApi client from the shared TicketNetWork instance and returns the ticketList
 * request for the given page, with RxSchedulerHelper's scheduler transformer applied. The first
 * argument to ticketList is 0 on every call.
 */
package com.talrolor.bus.ui.parkbus.ticket;

import com.talrolor.bus.api.BusApi;
import com.talrolor.bus.bean.ParkBusTicketBean;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

import java.util.List;

public class ParkBusTicketModel implements ParkBusTicketContract.Model {

    @Override
    public Flowable<TicketResult<List<ParkBusTicketBean>>> getTicketPocketList(int page) {
        return TicketNetWork.getInstance().configRetrofit(BusApi.class)
                .ticketList(0, page)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
