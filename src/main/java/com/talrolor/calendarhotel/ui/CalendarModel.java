/*
 * Supplies the contract's Model by asking the TicketNetWork singleton for a HotelCalendarApi
 * service on every call. It passes the arguments through and applies RxSchedulerHelper's
 * transformer before returning the stream.
 */
package com.talrolor.calendarhotel.ui;

import com.talrolor.calendarhotel.api.HotelCalendarApi;
import com.talrolor.calendarhotel.bean.DatePriceBean;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

import java.util.List;

public class CalendarModel implements CalendarContract.Model {

    @Override
    public Flowable<TicketResult<List<DatePriceBean>>> getCalendarPriceData(String hotelId, String date) {
        // The service is requested anew on each call. The returned Flowable sends nothing until
        // the presenter subscribes.
        return TicketNetWork.getInstance()
                .configRetrofit(HotelCalendarApi.class)
                .getCalendarPriceData(hotelId, date)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult<JsonObject>> getServerTime() {
        // Same chain as the price request, with no arguments to pass.
        return TicketNetWork.getInstance()
                .configRetrofit(HotelCalendarApi.class)
                .getServerTime()
                .compose(RxSchedulerHelper.getScheduler());
    }
}
