/*
 * Builds each of the three map requests by getting the Retrofit service for ImageMapApi from
 * Networks, calling one endpoint, and composing the shared scheduler transformer from
 * RxSchedulerHelper. Nothing is cached; each call creates a new Flowable.
 */
package com.talrolor.imagemap;

import com.talrolor.imagemap.api.ImageMapApi;
import com.talrolor.imagemap.bean.MapClassificationEntity;
import com.talrolor.imagemap.bean.MapOfMarkersEntity;
import com.talrolor.imagemap.bean.MapPlaceRelationsEntity;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;

import io.reactivex.Flowable;

import java.util.List;

public class ImageViewMapModel implements ImageViewMapContract.Model{
    @Override
    public Flowable<Result<List<MapClassificationEntity>>> mapClassification() {
        // The categories and markers calls both pass the fixed argument "2.0".
        return Networks.getInstance().configRetrofit(ImageMapApi.class).mapClassification("2.0")
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result<List<MapOfMarkersEntity>>> mapOfMarkers(int id) {
        // id is the category id chosen in the tabs.
        return Networks.getInstance().configRetrofit(ImageMapApi.class).mapOfMarkers(id,"2.0")
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result<List<MapPlaceRelationsEntity>>> mapPlaceRelations(int id, int tag_id) {
        // The place call takes the marker id and category id and passes no "2.0" argument.
        return  Networks.getInstance().configRetrofit(ImageMapApi.class).mapPlaceRelations(id, tag_id)
                .compose(RxSchedulerHelper.getScheduler());
    }

}
