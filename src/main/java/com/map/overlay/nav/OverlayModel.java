/*
 * Supplies the network requests for the category map screen. Each method gets the TicketNetWork
 * singleton, configures it for MapApi, calls the endpoint of the same name and composes the
 * scheduler transformer from RxSchedulerHelper, so callers only need to subscribe. Arguments pass
 * through unchanged.
 */
package com.map.overlay.nav;

import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.model.MapOfMarkersEntity;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.map.api.MapApi;
import com.map.bean.MapClassificationEntity;
import com.map.bean.MapPlaceRelationsEntity;

import io.reactivex.Flowable;

import java.util.List;

public class OverlayModel implements OverlayContract.Model {


    @Override
    public Flowable<TicketResult<List<MapClassificationEntity>>> mapClassification() {
        return TicketNetWork.getInstance()
                .configRetrofit(MapApi.class)
                .mapClassification()
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult<List<MapOfMarkersEntity>>> mapOfMarkers(String id) {
        return TicketNetWork.getInstance()
                .configRetrofit(MapApi.class)
                .mapOfMarkers(id)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult<MapPlaceRelationsEntity>> mapPlaceRelations(String id, String location_status, String longitude, String latitude) {
        // Unlike the other two requests, this one configures the client with an extra "1.1"
        // argument.
        return TicketNetWork.getInstance()
                .configRetrofit(MapApi.class,"1.1")
                .mapPlaceRelations(id,location_status,longitude,latitude)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
