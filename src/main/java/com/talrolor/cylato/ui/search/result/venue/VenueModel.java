/*
 * Fetches venue search data over the network. One call returns a page of keyword search results;
 * the other returns the category and region filter types for a keyword. Both calls build their API
 * through TicketNetWork's shared instance and return a Flowable with RxSchedulerHelper's scheduler
 * transformer applied.
 */
package com.talrolor.cylato.ui.search.result.venue;

import com.talrolor.cylato.api.HomeApi;
import com.talrolor.cylato.model.KeyWordsEntity;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.model.VenueTypeBean;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.venue.api.PlayFreelyApi;

import io.reactivex.Flowable;

import java.util.List;

public class VenueModel implements VenueContract.Model {

    @Override
    public Flowable<TicketResult<List<KeyWordsEntity>>> getKeyWordsList(String keyWords, int type, int page, int location_status, double longitude, double latitude,
                                                                        String category_type, String category_type_desc, String region_type, String region_type_desc) {
        // The search API is configured with the "1.1" argument, unlike getVenueType, and all ten
        // parameters pass through unchanged and in order.
        return TicketNetWork.getInstance().configRetrofit(HomeApi.class, "1.1")
                .getHomeSearch(keyWords, type, page, location_status, longitude, latitude, category_type, category_type_desc, region_type, region_type_desc)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult<VenueTypeBean>> getVenueType(String keyWord) {
        // The filter types come from PlayFreelyApi through the one-argument configRetrofit call.
        return TicketNetWork.getInstance()
                .configRetrofit(PlayFreelyApi.class)
                .getAmuseSortAndArea(keyWord)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
