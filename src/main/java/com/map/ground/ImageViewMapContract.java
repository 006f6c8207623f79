/*
 * Defines the MVP contract for the overlay map screen. Model returns Flowable streams of
 * Result-wrapped lists. Presenter is abstract and typed to the Model and to the concrete
 * GroundOverlayDemo activity. View receives the unwrapped lists through one callback per request.
 */
package com.map.ground;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.imagemap.bean.MapClassificationEntity;
import com.talrolor.imagemap.bean.MapOfMarkersEntity;
import com.map.bean.MapPlaceRelationsEntity;

import io.reactivex.Flowable;

import java.util.List;

public interface ImageViewMapContract {

    interface View extends BaseView {

        /**
         * Each View callback matches one Model request and one Presenter method of the same name.
         */
        void mapClassification(List<MapClassificationEntity> list);

        void mapPlaceRelations(List<MapPlaceRelationsEntity> list);

        void mapOfMarkers(List<MapOfMarkersEntity> list);
    }

    interface Model extends BaseModel {

        Flowable<Result<List<MapClassificationEntity>>> mapClassification();

        Flowable<Result<List<MapPlaceRelationsEntity>>> mapPlaceRelations(int id, int tag_id);

        Flowable<Result<List<MapOfMarkersEntity>>> mapOfMarkers(int id);
    }

    /**
     * The methods are package-private abstracts, so only a subclass in com.map.ground can
     * implement them.
     */
    abstract class Presenter extends BasePresenter<Model, GroundOverlayDemo> {

        abstract void mapClassification();

        /**
         * GroundOverlayDemo's handler for this result is empty, so relation data is requested but
         * not shown.
         */
        abstract void mapPlaceRelations(int id, int tag_id);

        abstract void mapOfMarkers(int id);

    }

}
