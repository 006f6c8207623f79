/*
 * Ties together the price-calendar screen's MVP pieces. The Model returns Flowables for the two
 * requests. The Presenter subscribes to them and reports results back through the View callbacks.
 */
package com.talrolor.calendarhotel.ui;

import com.talrolor.calendarhotel.bean.DatePriceBean;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

import java.util.List;

public interface CalendarContract {

    interface Model extends BaseModel {
        /**
         * 获取价历查询
         */
        Flowable<TicketResult<List<DatePriceBean>>> getCalendarPriceData(String hotelId, String date);

        /**
         * 获取服务端时间戳
         */
        Flowable<TicketResult<JsonObject>> getServerTime();
    }

    /**
     * These are result callbacks named after the requests, not getters. getServerTime receives the
     * parsed timestamp.
     */
    interface View extends BaseView {
        /**
         * 获取价历查询
         */
        void getCalendarPriceData(List<DatePriceBean> list);

        /**
         * 获取服务端时间戳
         */
        void getServerTime(long time);

        void getServerTimeFail();
    }

    /**
     * Its view type is HotelCalendarActivity rather than the View interface. The abstract methods
     * are package-private, so only code in this package can start the requests.
     */
    abstract class Presenter extends BasePresenter<Model, HotelCalendarActivity> {

        /**
         * 获取价历查询
         */
        abstract void getCalendarPriceData(String hotelId, String date);

        /**
         * 获取服务端时间戳
         */
        abstract void getServerTime();
    }
}
