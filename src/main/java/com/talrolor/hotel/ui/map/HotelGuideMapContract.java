/*
 * Declares the MVP contract for the guide map. The Model returns Flowable streams of server Result
 * lists, one for all markers and one for the places linked to a single marker id. The Presenter
 * drives those calls, and the View receives the unwrapped lists. The Presenter's view type is the
 * concrete HotelGuideMapActivity, which the implementation relies on to bind streams to the
 * activity's lifecycle.
 */
package com.talrolor.hotel.ui.map;

import com.talrolor.imagemap.bean.MapOfMarkersEntity;
import com.talrolor.imagemap.bean.MapPlaceRelationsEntity;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;

import io.reactivex.Flowable;

import java.util.List;

public interface HotelGuideMapContract {

    interface View extends BaseView {

        void mapOfMarkers(List<MapOfMarkersEntity> data);

        void mapPlaceRelations(List<MapPlaceRelationsEntity> data);
    }


    interface Model extends BaseModel {
        Flowable<Result<List<MapOfMarkersEntity>>> mapOfMarkers();

        /**
         * id is the tapped marker's entity id.
         */
        Flowable<Result<List<MapPlaceRelationsEntity>>> mapPlaceRelations(int id);
    }

    abstract class Presenter extends BasePresenter<Model, HotelGuideMapActivity> {

        abstract void mapOfMarkers();

        abstract void mapPlaceRelations(int id);
    }

}
