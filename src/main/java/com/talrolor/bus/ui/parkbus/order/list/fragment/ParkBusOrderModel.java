/*
 * Builds the network requests for the order list page through BusApi on the shared TicketNetWork
 * Retrofit instance, passing each through RxSchedulerHelper's scheduler transformer. The list
 * request sends page and status directly. Cancelling wraps the order id in a JSON object under the
 * key "id" and sends it as a UTF-8 JSON request body.
 */
package com.talrolor.bus.ui.parkbus.order.list.fragment;

import com.talrolor.bus.api.BusApi;
import com.talrolor.bus.bean.ParkBusOrderItemBean;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ParkBusOrderModel implements ParkBusOrderContract.Model {

    @Override
    public Flowable<TicketResult<List<ParkBusOrderItemBean>>> get_orderList(int page, String states) {
        return TicketNetWork.getInstance().configRetrofit(BusApi.class)
                .getOrderList(page, states)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult> putCancelOrder(String orderID) {
        // If put fails, the stack trace is printed and the request goes out with an empty JSON
        // object.
        JSONObject dataBubble = new JSONObject();
        try {
            dataBubble.put("id", orderID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON text is sent as the raw request body with an explicit UTF-8 JSON media type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), dataBubble.toString());
        return TicketNetWork.getInstance()
                .configRetrofit(BusApi.class)
                .putCancelOrder(body)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult> putDeleteOrder(String orderID) {
        return null;
    }
}
