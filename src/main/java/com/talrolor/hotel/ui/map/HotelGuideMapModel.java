/*
 * Builds the two map requests through the shared Networks Retrofit setup and HotelApi. Each
 * applies RxSchedulerHelper's scheduler transformer, so the presenter can subscribe to the
 * returned Flowable directly. The marker request always passes the fixed string "2.1", and the
 * relations request passes the id of the tapped marker.
 */
package com.talrolor.hotel.ui.map;

import com.talrolor.hotel.api.HotelApi;
import com.talrolor.imagemap.bean.MapOfMarkersEntity;
import com.talrolor.imagemap.bean.MapPlaceRelationsEntity;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;

import io.reactivex.Flowable;

import java.util.List;

public class HotelGuideMapModel implements HotelGuideMapContract.Model {
    @Override
    public Flowable<Result<List<MapOfMarkersEntity>>> mapOfMarkers() {
        return Networks.getInstance()
            .configRetrofit(HotelApi.class)
            .mapOfMarkers("2.1")
            .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result<List<MapPlaceRelationsEntity>>> mapPlaceRelations(int id) {
        return Networks.getInstance()
                .configRetrofit(HotelApi.class)
                .mapPlaceRelations(id)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
