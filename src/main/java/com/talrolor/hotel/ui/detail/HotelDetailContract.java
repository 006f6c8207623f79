/*
 * Declares the model, view and presenter roles for the hotel detail screen. The model returns Rx
 * streams for hotel details, favouriting and server time, and the presenter passes their results
 * to HotelDetailActivity through the view callbacks.
 */
package com.talrolor.hotel.ui.detail;

import com.talrolor.hotel.bean.HotelDetailBean;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

public interface HotelDetailContract {

    interface Model extends BaseModel {
        Flowable<TicketResult<HotelDetailBean>> getHotelDetails(String hotelId, String date, String dateEnd);

        /**
         * collectType is sent to the server unchanged alongside the hotel id; callers choose its
         * value.
         */
        Flowable<TicketResult> collect_hotel(String id, int collectType);
        Flowable<TicketResult<JsonObject>> getServerTime();
    }

    interface View extends BaseView {
        void getHotelDetailData(HotelDetailBean hotelDetailBean);

        void collect_hotel_success();

        void collect_hotel_fail();

        /**
         * Receives the server's timestamp exactly as it was read from the reply.
         */
        void getServerTime(long l);

        void getServerTimeFail();
    }

    /**
     * Typing the view as HotelDetailActivity lets the presenter call bindToLifecycle on mView
     * without a cast.
     */
    abstract class Presenter extends BasePresenter<Model, HotelDetailActivity> {
        // 获取详情
        abstract void getHotelDetailData(String hotelId, String date, String dateEnd);

        // 收藏酒店
        abstract void collect_hotel(String id, int collectType);
        abstract void getServerTime();
    }
}
