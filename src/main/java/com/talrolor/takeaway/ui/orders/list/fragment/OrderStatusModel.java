/*
 * Builds the order tab's network requests: the paged list filtered by status, cancel, delete and
 * the takeout-address lookup. Each one uses TakeawayApi from TicketNetWork's Retrofit
 * configuration and is composed with RxSchedulerHelper's transformer. Cancel and delete send a
 * JSON body; list and lookup pass their arguments straight to the API method.
 */
package com.talrolor.takeaway.ui.orders.list.fragment;

import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.takeaway.api.TakeawayApi;
import com.talrolor.takeaway.bean.GetTakeOutAddress;
import com.talrolor.takeaway.bean.OrderBean;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderStatusModel implements OrderStatusContract.Model {

    /**
     * page and status go to getOrderList unchanged; the presenter treats page 1 as a fresh load.
     */
    @Override
    public Flowable<TicketResult<List<OrderBean>>> get_orderList(int page,int status) {
        return TicketNetWork.getInstance().configRetrofit(TakeawayApi.class)
                .getOrderList(page,status)
                .compose(RxSchedulerHelper.getScheduler());
    }

    /**
     * The body is {"order_id": orderId} with UTF-8 JSON content type. If put throws, the exception
     * is only printed and the request still goes out, without order_id.
     */
    @Override
    public Flowable<TicketResult> putCancelOrder(String orderId) {

        MediaType JSON = MediaType.parse("application/json; charset=utf-8");

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("order_id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(JSON, jsonObject.toString());
        return TicketNetWork.getInstance().configRetrofit(TakeawayApi.class)
                .order_cancel(body)
                .compose(RxSchedulerHelper.getScheduler());
    }

    /**
     * Builds the same body as putCancelOrder and differs only in calling order_destroy.
     */
    @Override
    public Flowable<TicketResult> putDeleteOrder(String orderId) {

        MediaType JSON = MediaType.parse("application/json; charset=utf-8");

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("order_id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(JSON, jsonObject.toString());
        return TicketNetWork.getInstance().configRetrofit(TakeawayApi.class)
                .order_destroy(body)
                .compose(RxSchedulerHelper.getScheduler());
    }
    /**
     * The order id is passed directly to the API method; no request body is built.
     */
    @Override
    public Flowable<TicketResult<GetTakeOutAddress>> getTakeOutAddress(String orderId) {
        return TicketNetWork.getInstance().configRetrofit(TakeawayApi.class)
                .getTakeOutAddress(orderId)
                .compose(RxSchedulerHelper.getScheduler());
    }

}
