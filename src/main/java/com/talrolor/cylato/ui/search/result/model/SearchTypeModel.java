/*
 * Builds the keyword search request for the typed search results as a Flowable, returned without
 * subscribing to it.
 */
package com.talrolor.cylato.ui.search.result.model;

import com.talrolor.cylato.api.HomeApi;
import com.talrolor.cylato.model.KeyWordsEntity;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

import java.util.List;

public class SearchTypeModel implements SearchTypeContract.Model {
    @Override
    public Flowable<TicketResult<List<KeyWordsEntity>>> getKeyWordsList(String kw, int type, int pageIndex, int locationStatus, double lon, double lat, String categoryType, String categoryTypeDesc, String regionType, String regionTypeDesc) {
        // Gets the HomeApi service from the shared network instance configured with "1.2",
        // forwards all ten arguments unchanged to getHomeSearch, and applies the common scheduler
        // transformer.
        return TicketNetWork.getInstance()
                .configRetrofit(HomeApi.class,"1.2")
                .getHomeSearch(kw,type,pageIndex,locationStatus,lon,lat,categoryType,categoryTypeDesc,regionType,regionTypeDesc)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
