/*
 * Declares the three roles of the category map screen: the View receives categories, markers and
 * one place's relations, the Model returns each of these as a Flowable of TicketResult, and the
 * Presenter, bound to the Model and to OverlayActivity, starts each request. Each presenter method
 * has a model call and a view callback of the same name.
 */
package com.map.overlay.nav;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.model.MapOfMarkersEntity;
import com.talrolor.library.ticket.net.TicketResult;
import com.map.bean.MapClassificationEntity;
import com.map.bean.MapPlaceRelationsEntity;

import io.reactivex.Flowable;

import java.util.List;

public interface  OverlayContract   {
interface View extends BaseView{
    void mapClassification(List<MapClassificationEntity> datas);

    void mapOfMarkers(List<MapOfMarkersEntity> list);

    void mapPlaceRelations(MapPlaceRelationsEntity data);

}

interface Model extends BaseModel{

    Flowable<TicketResult<List<MapClassificationEntity>>> mapClassification();

    Flowable<TicketResult<List<MapOfMarkersEntity>>> mapOfMarkers( String id);

    /**
     * Location status and coordinates travel as strings, as the activity formats them.
     */
    Flowable<TicketResult<MapPlaceRelationsEntity>> mapPlaceRelations(String id, String location_status, String longitude, String latitude);

}

abstract class Presenter extends BasePresenter<Model,OverlayActivity>{

    abstract void mapClassification();

    abstract void mapOfMarkers( String id);

    abstract void mapPlaceRelations(String id, String location_status, String longitude, String latitude);
}
}
