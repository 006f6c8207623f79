/*
 * Passes each contract call straight to the matching MapApi method and puts the resulting Flowable
 * on the shared Rx schedulers, with no caching or changes to the parameters.
 */
package com.map.overlay.venue;

import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.model.VenueTypeBean;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.map.api.MapApi;
import com.map.bean.MapOfVenueBean;

import io.reactivex.Flowable;

public class VenueMapModel implements VenueMapContract.Model {
    @Override
    public Flowable<TicketResult<VenueTypeBean>> getVenueType(String search_keyWord) {
        // The search keyword alone selects which categories and regions come back.
        return TicketNetWork.getInstance().configRetrofit(MapApi.class)
                .getAmuseSortAndArea(search_keyWord)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult<MapOfVenueBean>> getVenueList(int location_status, double longitude, double latitude, int page,
                                                               String search_keyWord, String category_type, String category_type_desc,
                                                               String region_type, String region_type_desc) {
        // All nine arguments go to the API in the same order, unchanged.
        return TicketNetWork.getInstance().configRetrofit(MapApi.class)
                .getVenueList(location_status, longitude, latitude, page, search_keyWord, category_type, category_type_desc,
                        region_type, region_type_desc)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
