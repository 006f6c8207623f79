/*
 * Declares the three roles of the hotel home screen. The Presenter is bound to this Model and to
 * HotelHomeFragment as its view. The Model returns network results as Flowables, and the View
 * receives the unpacked data. Each presenter method calls the matching Model method and passes its
 * records or failure to the View.
 */
package com.talrolor.hotel.ui.home;

import com.talrolor.hotel.bean.HotelHomeEntity;
import com.talrolor.hotel.bean.HotelIndexBean;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

import java.util.List;

public interface HotelHomeContract {
    abstract class Presenter extends BasePresenter<HotelHomeContract.Model, HotelHomeFragment> {
        abstract void hotelHomeData(String search, String supplier_id, String arrival_date, String departure_date, String price, String facilities, int page);
        abstract void getHomeIndexSort();
        abstract void getServerTime();
    }

    interface View extends BaseView {
        /**
         * Receives page 1 results, which replace the list; later pages go to
         * hotelHomeDataLoadMore.
         */
        void hotelHomeData(List<HotelHomeEntity> list);

        void hotelHomeDataLoadMore(List<HotelHomeEntity> list);
        void getHomeIndexSort(HotelIndexBean bean);

        void getHomeIndexFail();

        /**
         * Receives the server time as the long read from the response's "timestamp" field.
         */
        void getServerTime(long entity);
        void getServerTimeFail();
    }

    interface Model extends BaseModel {
        Flowable<TicketResult<List<HotelHomeEntity>>> hotelHomeData(String search, String supplier_id, String arrival_date, String departure_date, String price, String facilities, int page);
        Flowable<TicketResult<HotelIndexBean>> getHomeIndexSort();
        Flowable<TicketResult<JsonObject>> getServerTime();
    }
}
