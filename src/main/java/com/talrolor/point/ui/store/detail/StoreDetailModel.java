/*
 * Builds the two network requests of the detail screen on the shared TicketNetWork Retrofit setup.
 * Each is composed with RxSchedulerHelper's scheduler transformer before the presenter subscribes.
 * The detail request passes the id directly, while the order request wraps it in a JSON body.
 */
package com.talrolor.point.ui.store.detail;

import com.talrolor.api.PointApi;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.point.bean.PointStoreDetailBean;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreDetailModel implements StoreDetailContract.Model {

    @Override
    public Flowable<TicketResult<PointStoreDetailBean>> getPointStoreDetail(String storeId) {
        return TicketNetWork.getInstance()
                .configRetrofit(PointApi.class)
                .getPointStoreDetail(storeId)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult<JsonObject>> submitOrder(String storeId) {
        // The body is {"id": storeId} sent as UTF-8 JSON. A JSONException is only printed, and the
        // request is still built from whatever the object then holds.
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        JSONObject json = new JSONObject();
        try {
            json.put("id", storeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(JSON, json.toString());

        return TicketNetWork.getInstance()
                .configRetrofit(PointApi.class)
                .submitOrder(body)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
