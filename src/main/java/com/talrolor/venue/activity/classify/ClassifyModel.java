/*
 * Supplies the two network requests of the classified venue list. Each call builds the
 * PlayFreelyApi service through the shared TicketNetWork instance and applies the common
 * RxSchedulerHelper transformer to the returned Flowable.
 */
package com.talrolor.venue.activity.classify;

import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.model.VenueEntity;
import com.talrolor.library.model.VenueTypeBean;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.venue.api.PlayFreelyApi;

import io.reactivex.Flowable;

import java.util.List;

public class ClassifyModel implements ClassContract.Model {

    @Override
    public Flowable<TicketResult<List<VenueEntity>>> playFreelyList(int id, double longitude, double latitude, int page, String range, String category_type, String area, String key, String category_type_son) {
        // The parameters go through unchanged and in the same order to playFreelyListsById;
        // nothing is checked or defaulted here.
        return TicketNetWork.getInstance().configRetrofit(PlayFreelyApi.class).playFreelyListsById(id, longitude, latitude, page, range, category_type, area, key, category_type_son)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult<VenueTypeBean>> getVenueType(String id) {
        return TicketNetWork.getInstance().configRetrofit(PlayFreelyApi.class).getAmuseSortAndArea(id)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
