/*
 * Builds the ticket-list request for one page through the TicketNetWork client's BusApi proxy and
 * applies the shared scheduler transformer to it.
 */
package com.talrolor.bus.ui.parkbus.ticket.invalid;

import com.talrolor.bus.api.BusApi;
import com.talrolor.bus.bean.ParkBusTicketBean;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

import java.util.List;

public class InvalidTicketModel implements InvalidTicketContract.Model {


    @Override
    public Flowable<TicketResult<List<ParkBusTicketBean>>> getTicketPocketList(int page) {
        // The first ticketList argument is always 1 and only the page varies, so each call asks
        // for the same ticket category at a different page.
        return TicketNetWork.getInstance().configRetrofit(BusApi.class).ticketList(1,page)
                .compose(RxSchedulerHelper.<TicketResult<List<ParkBusTicketBean>>>getScheduler());
    }


}
