/*
 * Builds the network calls for the hotel detail screen through the shared Retrofit client for
 * HotelApi. It applies the common scheduler transformer to each call, so callers get streams they
 * can subscribe to directly.
 */
package com.talrolor.hotel.ui.detail;

import com.talrolor.hotel.api.HotelApi;
import com.talrolor.hotel.bean.HotelDetailBean;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class HotelDetailModel implements HotelDetailContract.Model {


    @Override
    public Flowable<TicketResult<HotelDetailBean>> getHotelDetails(String hotelId, String date, String dateEnd) {
        // Both dates are passed to the API as given; nothing here checks their format.
        return TicketNetWork.getInstance().configRetrofit(HotelApi.class).hotelDetails(hotelId, date, dateEnd).compose(RxSchedulerHelper.getScheduler());

    }

    @Override
    public Flowable<TicketResult> collect_hotel(String id, int collectType) {
        JSONObject jsonObject = new JSONObject();
        // If put throws, the exception is printed and the request is still sent with whatever
        // fields were already added.
        try {
            jsonObject.put("id", id);
            jsonObject.put("collectType", collectType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The favourite request goes out as a UTF-8 JSON body, for example
        // {"id":"42","collectType":1}.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        return TicketNetWork.getInstance().configRetrofit(HotelApi.class).collect_hotel(requestBody).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult<JsonObject>> getServerTime() {
        // Takes no arguments; the reply wraps a JSON object that the presenter reads the timestamp
        // from.
        return TicketNetWork.getInstance().configRetrofit(HotelApi.class).getServerTime().compose(RxSchedulerHelper.getScheduler());
    }


}
