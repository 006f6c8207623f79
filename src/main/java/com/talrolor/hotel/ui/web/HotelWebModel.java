/*
 * Requests the H5 URL from HotelApi through the shared TicketNetWork Retrofit setup and returns
 * the stream with the RxSchedulerHelper transformer applied, so the presenter only subscribes.
 */
package com.talrolor.hotel.ui.web;

import com.talrolor.hotel.api.HotelApi;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

public class HotelWebModel implements HotelWebContract.Model {
    @Override
    public Flowable<TicketResult<JsonObject>> getEasbnbH5Url() {
        return TicketNetWork.getInstance()
                .configRetrofit(HotelApi.class)
                .getEasbnbH5Url()
                .compose(RxSchedulerHelper.getScheduler());
    }
}
