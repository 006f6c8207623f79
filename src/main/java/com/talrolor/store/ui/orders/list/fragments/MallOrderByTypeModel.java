/*
 * Builds the network calls behind the mall order list. Each method gets its request from a
 * StoreApi Retrofit service and composes RxSchedulerHelper.getScheduler() onto it before returning
 * it. The three order actions send the id inside a JSON body, while the list and logistics calls
 * pass their arguments straight through.
 */
package com.talrolor.store.ui.orders.list.fragments;

import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.store.api.StoreApi;
import com.talrolor.store.ui.orders.bean.MallOrderItemEntity;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class MallOrderByTypeModel implements MallOrderByTypeContract.Model {
    /**
     * Created once per model in the instance initializer and used by every call except mallOrders.
     */
    private StoreApi homeApi;

    {
        homeApi = TicketNetWork.getInstance().configRetrofit(StoreApi.class);
    }

    /**
     * 获取商城订单列表
     */
    @Override
    public Flowable<TicketResult<List<MallOrderItemEntity>>> mallOrders(
            String orderState, int page) {
        // Builds its own StoreApi through configRetrofit with the extra "1.1" argument on each
        // call instead of using homeApi.
        return TicketNetWork.getInstance().configRetrofit(StoreApi.class, "1.1")
                .mallOrders(orderState, page)
                .compose(RxSchedulerHelper.getScheduler());
    }


    /**
     * 取消订单接口
     */
    @Override
    public Flowable<TicketResult> mallCancelOrders(String orderId) {
        return homeApi.mallCancelOrders(getRequestBody(orderId)).compose(RxSchedulerHelper.getScheduler());
    }

    /**
     * 删除订单
     */
    @Override
    public Flowable<TicketResult> mallDeleteOrders(String orderId) {
        return homeApi.mallDeleteOrders(getRequestBody(orderId)).compose(RxSchedulerHelper.getScheduler());
    }

    /**
     * 确认收货
     */
    @Override
    public Flowable<TicketResult> confirmGoods(String orderId) {
        return homeApi.confirmGoods(getRequestBody(orderId)).compose(RxSchedulerHelper.getScheduler());
    }

    /**
     * Wraps the id as {"order_id": orderId} in an application/json body for cancel, delete and
     * confirm. If put throws, the stack trace is printed and the body is sent as {}, and a null id
     * likewise leaves the key out.
     */
    RequestBody getRequestBody(String orderId) {
        JSONObject json = new JSONObject();
        try {
            json.put("order_id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), json.toString());
    }

    /**
     * 物流信息
     */
    @Override
    public Flowable<TicketResult<JsonObject>> logistics_information(String orderId) {
        // Unlike the other order actions, passes orderId as is rather than in a JSON body.
        return homeApi.logistics_information(orderId)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
