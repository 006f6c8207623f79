/*
 * Declares the Retrofit endpoints for the hotel price calendar. They fetch prices by hotel id and
 * arrival date, and fetch the server's time. Each returns an RxJava Flowable of a TicketResult
 * envelope.
 */
package com.talrolor.calendarhotel.api;

import com.talrolor.calendarhotel.bean.DatePriceBean;
import com.talrolor.library.ticket.net.TicketResult;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * CalendarModel obtains the generated implementation through TicketNetWork.configRetrofit rather
 * than building Retrofit itself.
 */
public interface HotelCalendarApi {
    /**
     * 获取价历查询
     */
    @GET("/api/anybussmall/api/lodges/hotels/priceCalendar")
    Flowable<TicketResult<List<DatePriceBean>>> getCalendarPriceData(@Query("hotel_id") String hotelId,
                                                                 @Query("arrival_date") String date);

    /**
     * 获取服务端时间戳
     */
    @GET("/api/anybussmall/api/h5/organizes/lodges/getServerTime")
    Flowable<TicketResult<JsonObject>> getServerTime();
}
