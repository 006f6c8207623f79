/*
 * Fetches a hotel's facilities. Each call gets the HotelApi proxy from the shared TicketNetWork
 * instance, requests the list for the given hotel id, and applies the common scheduler
 * transformer. It then returns the Flowable for the presenter to subscribe to.
 */
package com.talrolor.hotel.ui.detail.facility;

import com.talrolor.hotel.api.HotelApi;
import com.talrolor.hotel.bean.HotelFacilityListBean;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

import java.util.List;

/**
 * 酒店设施
 */
public class HotelFacilityModel implements HotelFacilityContract.Model {
    @Override
    public Flowable<TicketResult<List<HotelFacilityListBean>>> hotelFacilityDetails(String hotel_id) {
        return TicketNetWork.getInstance().configRetrofit(HotelApi.class).hotelFacilityDetails(hotel_id)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
