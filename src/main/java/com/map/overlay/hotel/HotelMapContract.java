/*
 * Declares the three roles of the hotel map screen. The view receives a MapOfHotelBean, the model
 * returns a Flowable of the wrapped result for the dates and hotel type id, and the presenter
 * links the two.
 */
package com.map.overlay.hotel;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;
import com.map.bean.MapOfHotelBean;

import io.reactivex.Flowable;

public interface HotelMapContract {

    interface View extends BaseView {
        void mapOfHotelMarkers(MapOfHotelBean places);
    }

    interface Model extends BaseModel {
        Flowable<TicketResult<MapOfHotelBean>> mapOfHotelMarkers(String arrivalDate,String departureDate,String hotelMenusItemsId);
    }

    /**
     * Binds the presenter to HotelMapActivity itself rather than to the View interface.
     */
    abstract class Presenter extends BasePresenter<Model, HotelMapActivity> {
        abstract void mapOfHotelMarkers(String arrivalDate,String departureDate,String hotelMenusItemsId);
    }
}
