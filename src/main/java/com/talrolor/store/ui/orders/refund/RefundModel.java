/*
 * Builds and sends the refund request. The order id is wrapped in a one-field JSON body and posted
 * through the store API created from the shared network client, with the shared scheduler
 * transformer applied to the result stream.
 */
package com.talrolor.store.ui.orders.refund;

import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.store.api.StoreApi;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class RefundModel implements RefundContract.Model {
    private StoreApi homeApi;

    public RefundModel() {
        homeApi = TicketNetWork.getInstance().configRetrofit(StoreApi.class);
    }

    @Override
    public Flowable<TicketResult<JsonObject>> refund(String order_id) {
        return homeApi.refund(getRequestBody(order_id))
                .compose(RxSchedulerHelper.getScheduler());
    }


    /**
     * Produces {"order_id": value} as UTF-8 JSON; a null order id leaves the key out, since
     * org.json drops a key that is put with a null value.
     */
    RequestBody getRequestBody(String order_id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("order_id", order_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        return body;
    }

}
