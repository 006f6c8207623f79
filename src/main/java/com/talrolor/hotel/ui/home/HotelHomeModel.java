/*
 * Each call builds HotelApi through TicketNetWork and applies the shared RxSchedulerHelper
 * scheduler. It returns the Flowable unsubscribed, so the presenter's subscription starts the
 * request.
 */
package com.talrolor.hotel.ui.home;

import com.talrolor.hotel.api.HotelApi;
import com.talrolor.hotel.bean.HotelHomeEntity;
import com.talrolor.hotel.bean.HotelIndexBean;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

import java.util.List;

public class HotelHomeModel implements HotelHomeContract.Model {
    @Override
    public Flowable<TicketResult<List<HotelHomeEntity>>> hotelHomeData(String search, String supplier_id, String arrival_date, String departure_date, String price, String facilities, int page) {
        // A null search is sent as an empty string; the other filters pass through unchanged, null
        // or not.
        if (search == null){
            search = "";
        }
        // The API takes page before price and facilities, unlike this method's own parameter
        // order, so the arguments are reordered here.
        return TicketNetWork.getInstance().configRetrofit(HotelApi.class).
                hotelHomeList(search,supplier_id,arrival_date,departure_date,page,price,facilities).compose(RxSchedulerHelper.getScheduler());

    }

    @Override
    public Flowable<TicketResult<HotelIndexBean>> getHomeIndexSort() {
        return TicketNetWork.getInstance().configRetrofit(HotelApi.class).
                getHomeIndexSort().compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult<JsonObject>> getServerTime() {
        return TicketNetWork.getInstance().configRetrofit(HotelApi.class).
                getServerTime().compose(RxSchedulerHelper.getScheduler());
    }
}
