/*
 * Declares the three roles of the guide-map screen around three requests: the map categories, the
 * markers of one category, and the places tied to one marker within a category. The presenter
 * starts each request, the model returns it as a Flowable of Result-wrapped lists, and the view
 * receives the plain list.
 */
package com.talrolor.imagemap;

import com.talrolor.imagemap.bean.MapClassificationEntity;
import com.talrolor.imagemap.bean.MapOfMarkersEntity;
import com.talrolor.imagemap.bean.MapPlaceRelationsEntity;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;

import io.reactivex.Flowable;

import java.util.List;

public interface ImageViewMapContract {
    /**
     * Typed on the concrete ImageViewMapFragment, so the presenter's mView has that class's
     * methods.
     */
    abstract class Presenter extends BasePresenter<Model, ImageViewMapFragment> {
        abstract void mapClassification();

        abstract void mapOfMarkers(int tag_id);

        abstract void mapPlaceRelations(int id, int tag_id);
    }

    interface Model extends BaseModel {
        Flowable<Result<List<MapClassificationEntity>>> mapClassification();

        /**
         * Called with a category id taken from the category list.
         */
        Flowable<Result<List<MapOfMarkersEntity>>> mapOfMarkers(int id);

        Flowable<Result<List<MapPlaceRelationsEntity>>> mapPlaceRelations(int id, int tag_id);
    }

    interface View extends BaseView {

        void mapClassification(List<MapClassificationEntity> datas);

        void mapOfMarkers(List<MapOfMarkersEntity> datas);

        void mapPlaceRelations(List<MapPlaceRelationsEntity> datas);
    }
}
