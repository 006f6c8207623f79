/*
 * Builds the BusApi client from the shared TicketNetWork instance and returns the detailTicket
 * request for the given id, with RxSchedulerHelper's scheduler transformer applied before the
 * presenter subscribes.
 */
package com.talrolor.bus.ui.parkbus.ticket.info;

import com.talrolor.bus.api.BusApi;
import com.talrolor.bus.bean.ParkBusTicketInfoBean;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

public class TicketInfoModel implements TicketInfoContract.Model {

    @Override
    public Flowable<TicketResult<ParkBusTicketInfoBean>> getTicketInfo(String id) {
        return TicketNetWork.getInstance().configRetrofit(BusApi.class)
                .detailTicket(id)
                .compose(RxSchedulerHelper.getScheduler());
    }

}
