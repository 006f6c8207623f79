/*
 * Turns order-detail actions into StoreApi calls and applies the shared scheduler transformer
 * before handing each Flowable to the presenter. Detail and logistics pass the order id straight
 * to the API method. Cancel, delete and confirm wrap it in a JSON request body built by
 * getRequestBody.
 */
package com.talrolor.store.ui.orders.details;

import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.store.api.StoreApi;
import com.talrolor.store.bean.MallOrdersDetailEntity;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class MallOrderDetailModel implements MallOrderDetailContract.Model {
    private StoreApi homeApi;


    public MallOrderDetailModel() {
        // The Retrofit-backed StoreApi is created once here and reused by every call on this
        // model.
        homeApi = TicketNetWork.getInstance().configRetrofit(StoreApi.class);
    }

    @Override
    public Flowable<TicketResult<MallOrdersDetailEntity>> mallOrderDetail(String order_id) {
        return homeApi.mallOrderDetail(order_id).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult> mallCancelOrders(String order_id) {
        return homeApi.mallCancelOrders(getRequestBody(order_id)).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult> mallDeleteOrders(String order_id) {
        return homeApi.mallDeleteOrders(getRequestBody(order_id)).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult> confirmGoods(String order_id) {
        return homeApi.confirmGoods(getRequestBody(order_id)).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult<JsonObject>> logistics_information(String order_id) {
        return homeApi.logistics_information(order_id).compose(RxSchedulerHelper.getScheduler());
    }

    /**
     * Builds a JSON body holding only the order id: for order_id "42" the body text is
     * {"order_id":"42"}, sent with content type application/json; charset=utf-8. If put throws,
     * the exception is printed and the body is sent as it stands.
     */
    RequestBody getRequestBody(String order_id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("order_id", order_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, jsonObject.toString());
        return requestBody;
    }

}
