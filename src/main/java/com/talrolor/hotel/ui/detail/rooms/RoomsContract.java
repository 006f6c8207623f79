/*
 * Defines the room-list screen's contract. The model returns Flowable requests for a hotel's rooms
 * over a check-in/check-out range, for price verification of a chosen room combo, and for the
 * server time. The view receives each outcome through a matching success or failure callback. The
 * presenter is typed to RoomsFragment itself rather than the View interface, so presenters can
 * cast mView to it.
 */
package com.talrolor.hotel.ui.detail.rooms;

import com.talrolor.hotel.bean.HotelBookQueryBean;
import com.talrolor.hotel.bean.HotelRoomBean;
import com.talrolor.hotel.bean.VerifyRoomBean;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

import java.util.List;

public interface RoomsContract {
    interface Model extends BaseModel {
        Flowable<TicketResult<List<HotelRoomBean>>> getRoomList(String id , String in_date , String out_date);
        Flowable<TicketResult<VerifyRoomBean>> verifyCheckRoom(HotelBookQueryBean hotelBookQueryBean);
        Flowable<TicketResult<JsonObject>> getServerTime();
    }

    interface View extends BaseView {
        void getRoomsList(List<HotelRoomBean> result);

        void verifyCheckRoomSuccess(VerifyRoomBean result);
        void verifyCheckRoomError(String result);
        /**
         * Receives the server timestamp in seconds; RoomsFragment multiplies it by 1000 before
         * formatting.
         */
        void getServerTime(long result);
        void getServerTimeFail();
    }

    abstract class Presenter extends BasePresenter<RoomsContract.Model, RoomsFragment> {
        protected abstract void getRoomsList(String id , String in_date , String out_date);
        protected abstract void verifyCheckRoom(HotelBookQueryBean hotelBookQueryBean);
        abstract void getServerTime();
    }
}
