/*
 * Builds the network requests behind the order detail screen. Each method obtains a Retrofit
 * service from the shared TicketNetWork instance and calls one endpoint. It composes the result
 * with RxSchedulerHelper's transformer, so the presenter gets a Flowable ready to subscribe to.
 * Reads pass the id straight to the API method. Cancel, delete and the QR status send it inside a
 * one-field JSON body built by jsonBody.
 */
package com.talrolor.hotel.ui.order.detail;

import com.talrolor.api.PointApi;
import com.talrolor.hotel.api.HotelApi;
import com.talrolor.hotel.bean.HotelPriceInfoBean;
import com.talrolor.hotel.bean.OrderDetailBean;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.ticket.api.TicketApi;
import com.talrolor.ticket.bean.ActivityBaseBean;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Network layer of the hotel order detail; every call is composed with the shared scheduler.
 */
public class OrderDetailModel implements OrderDetailContract.Model {

    /**
     * A service is requested from configRetrofit on every call; this class caches nothing.
     */
    private HotelApi hotelApi() {
        return TicketNetWork.getInstance().configRetrofit(HotelApi.class);
    }

    @Override
    public Flowable<TicketResult<OrderDetailBean>> get_details(String orderId) {
        return hotelApi().get_details(orderId).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult<List<HotelPriceInfoBean>>> particulars(String orderId) {
        return hotelApi().particulars(orderId).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult> put_cancelOrder(String orderId) {
        return hotelApi().put_cancelOrder(jsonBody("order_id", orderId)).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult> put_deleteOrder(String orderId) {
        return hotelApi().put_deleteOrder(jsonBody("order_id", orderId)).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult<List<ActivityBaseBean>>> getIndexData(String orderId) {
        // Activities come from TicketApi rather than HotelApi, queried with the order id.
        return TicketNetWork.getInstance().configRetrofit(TicketApi.class).hotActivityList(orderId)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult<JsonObject>> getServerTime() {
        return hotelApi().getServerTime().compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult<JsonObject>> getQrStatus(String qrcodeId) {
        // The QR status goes to PointApi with the field name "qrcodeId", not the "order_id" the
        // order calls use.
        return TicketNetWork.getInstance().configRetrofit(PointApi.class).getOrderStatus(jsonBody("qrcodeId", qrcodeId))
                .compose(RxSchedulerHelper.getScheduler());
    }

    /**
     * A JSON body {"name": value}.
     */
    private RequestBody jsonBody(String name, String value) {
        JSONObject jsonObject = new JSONObject();
        // If put throws, the exception is only printed and the body sent is the empty object "{}".
        try {
            jsonObject.put(name, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent as JSON with a UTF-8 charset; for example jsonBody("order_id", "42") gives
        // {"order_id":"42"}, with the value as a JSON string.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
    }
}
