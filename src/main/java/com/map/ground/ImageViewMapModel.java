/*
 * Builds the three map-data requests the presenter subscribes to. Each method gets the ImageMapApi
 * service from the shared Networks instance, calls one endpoint, and applies the RxSchedulerHelper
 * scheduler transformer before returning the Flowable. No result is cached, so every call issues a
 * fresh request.
 */
package com.map.ground;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;
import com.map.api.ImageMapApi;
import com.talrolor.imagemap.bean.MapClassificationEntity;
import com.talrolor.imagemap.bean.MapOfMarkersEntity;
import com.map.bean.MapPlaceRelationsEntity;

import io.reactivex.Flowable;

import java.util.List;

public class ImageViewMapModel implements ImageViewMapContract.Model {
    @Override
    public Flowable<Result<List<MapClassificationEntity>>> mapClassification() {
        return Networks.getInstance()
                .configRetrofit(ImageMapApi.class)
                .mapClassification("2.0")
                .compose(RxSchedulerHelper.<Result<List<MapClassificationEntity>>>getScheduler());
    }

    @Override
    public Flowable<Result<List<MapOfMarkersEntity>>> mapOfMarkers(int id) {
        return Networks.getInstance()
                .configRetrofit(ImageMapApi.class)
                .mapOfMarkers(id)
                .compose(RxSchedulerHelper.<Result<List<MapOfMarkersEntity>>>getScheduler());
    }

    @Override
    public Flowable<Result<List<MapPlaceRelationsEntity>>> mapPlaceRelations(int id, int pid) {
        return Networks.getInstance()
                .configRetrofit(ImageMapApi.class)
                .mapPlaceRelations(id, pid)
                .compose(RxSchedulerHelper.<Result<List<MapPlaceRelationsEntity>>>getScheduler());
    }
}
