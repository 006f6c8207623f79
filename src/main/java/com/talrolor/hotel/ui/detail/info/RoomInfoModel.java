/*
 * Requests one room's details. Each call gets the HotelApi proxy from the shared TicketNetWork
 * instance, passes the hotel and room ids in that order, and applies the common scheduler
 * transformer to the returned Flowable.
 */
package com.talrolor.hotel.ui.detail.info;

import com.talrolor.hotel.api.HotelApi;
import com.talrolor.hotel.bean.HotelRoomInfoBean;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

/**
 * 预定信息
 */
public class RoomInfoModel implements RoomInfoContract.Model {
    @Override
    public Flowable<TicketResult<HotelRoomInfoBean>> getRoomDetails(String hotel_id, String room_id) {
        return TicketNetWork.getInstance().configRetrofit(HotelApi.class).getRoomDetails(hotel_id, room_id)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
