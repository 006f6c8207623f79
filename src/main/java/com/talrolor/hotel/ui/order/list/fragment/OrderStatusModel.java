/*
 * Builds the network calls for an order-status tab. Each method gets a Retrofit HotelApi service
 * from TicketNetWork and applies RxSchedulerHelper's scheduler transformer. The list call passes
 * "1.1" to configRetrofit, while the other calls use the single-argument form. Cancel and delete
 * send a JSON body that holds only the order id.
 */
package com.talrolor.hotel.ui.order.list.fragment;

import com.talrolor.hotel.api.HotelApi;
import com.talrolor.hotel.bean.OrderBean;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderStatusModel implements OrderStatusContract.Model {
    
    @Override
    public Flowable<TicketResult<List<OrderBean>>> get_orderList(int page, int order_status, String type) {
        return TicketNetWork.getInstance().configRetrofit(HotelApi.class, "1.1")
            .getOrderList(page, order_status, type).compose(RxSchedulerHelper.getScheduler());
    }
    
    @Override
    public Flowable<TicketResult> putCancelOrder(String orderId) {
        // Body is {"order_id":"<id>"} as UTF-8 JSON; if put fails, the stack trace is printed and
        // an empty {} is sent.
        MediaType json = MediaType.parse("application/json; charset=utf-8");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("order_id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestJsonBody = RequestBody.create(json, jsonObject.toString());
        return TicketNetWork.getInstance().configRetrofit(HotelApi.class).put_cancelOrder(requestJsonBody).compose(RxSchedulerHelper.getScheduler());
    }
    
    @Override
    public Flowable<TicketResult> putDeleteOrder(String orderId) {
        // Same body shape as putCancelOrder, sent through put_deleteOrder.
        MediaType json = MediaType.parse("application/json; charset=utf-8");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("order_id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestJsonBody = RequestBody.create(json, jsonObject.toString());
        return TicketNetWork.getInstance().configRetrofit(HotelApi.class).put_deleteOrder(requestJsonBody).compose(RxSchedulerHelper.getScheduler());
    }
    
    /**
     * 订单列表获取系统时间
     */
    @Override
    public Flowable<TicketResult<JsonObject>> getServerTime() {
        // Returns the raw JsonObject result; reading the time from it is left to the caller.
        return TicketNetWork.getInstance().configRetrofit(HotelApi.class).getServerTime() .compose(RxSchedulerHelper.getScheduler());
    }
    
}
