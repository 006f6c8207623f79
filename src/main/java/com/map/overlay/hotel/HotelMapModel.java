/*
 * Builds the hotel-marker request: the stay dates and the hotel menu item id go into a map, and
 * PostUtils turns that map into the request body. The call goes through MapApi on the shared Rx
 * schedulers.
 */
package com.map.overlay.hotel;

import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.PostUtils;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.map.api.MapApi;
import com.map.bean.MapOfHotelBean;

import io.reactivex.Flowable;

import java.util.HashMap;

/**
 * Hotels of the map for a stay; the filters go as a JSON body.
 */
public class HotelMapModel implements HotelMapContract.Model {
    @Override
    public Flowable<TicketResult<MapOfHotelBean>> mapOfHotelMarkers(String arrivalDate, String departureDate, String hotelMenusItemsId) {
        // Values are put in as given, with no null or empty check before conversion.
        HashMap<String, String> map = new HashMap<>();
        map.put("arrival_date", arrivalDate);
        map.put("departure_date", departureDate);
        map.put("hotel_menus_items_id", hotelMenusItemsId);
        // A Retrofit Flowable is cold, so nothing is sent until the presenter subscribes.
        return TicketNetWork.getInstance().configRetrofit(MapApi.class)
                .mapOfHotelMarkers(PostUtils.convertMapToBody(map))
                .compose(RxSchedulerHelper.getScheduler());
    }
}
