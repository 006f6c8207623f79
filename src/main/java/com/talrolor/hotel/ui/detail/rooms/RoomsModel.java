/*
 * Builds each rooms-screen request as a Retrofit call on HotelApi from the shared TicketNetWork
 * instance and applies RxSchedulerHelper's transformer, leaving subscription to the presenter.
 */
package com.talrolor.hotel.ui.detail.rooms;

import com.talrolor.hotel.api.HotelApi;
import com.talrolor.hotel.bean.HotelBookQueryBean;
import com.talrolor.hotel.bean.HotelRoomBean;
import com.talrolor.hotel.bean.VerifyRoomBean;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

import java.util.List;

public class RoomsModel implements RoomsContract.Model {

    @Override
    public Flowable<TicketResult<List<HotelRoomBean>>> getRoomList(String id, String in_date, String out_date) {
        // Passes the hotel id and date strings through unchanged.
        return TicketNetWork.getInstance().configRetrofit(HotelApi.class).getRoomList(id,in_date,out_date).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult<VerifyRoomBean>> verifyCheckRoom(HotelBookQueryBean hotelBookQueryBean) {
        // Unlike the room-list and server-time calls, price verification configures Retrofit with
        // the extra "1.1" argument and sends the whole query bean as the request.
        return TicketNetWork.getInstance().configRetrofit(HotelApi.class,"1.1").verifyOrderTotalPrices(hotelBookQueryBean).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult<JsonObject>> getServerTime() {
        return TicketNetWork.getInstance().configRetrofit(HotelApi.class).getServerTime().compose(RxSchedulerHelper.getScheduler());
    }
}
