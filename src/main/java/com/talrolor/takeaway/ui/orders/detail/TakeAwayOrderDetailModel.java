/*
 * Builds the takeaway API calls for one order through the shared network client and passes each
 * through RxSchedulerHelper's transformer before returning it. Detail and address requests pass
 * the id directly, while cancel and delete post it as a JSON body.
 */
package com.talrolor.takeaway.ui.orders.detail;

import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.takeaway.api.TakeawayApi;
import com.talrolor.takeaway.bean.GetTakeOutAddress;
import com.talrolor.takeaway.bean.TakeAwayOrdersDetailEntity;

import io.reactivex.Flowable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class TakeAwayOrderDetailModel implements TakeAwayOrderDetailContract.Model{
    @Override
    public Flowable<TicketResult<TakeAwayOrdersDetailEntity>> takeAwayOrderDetail(String orderId) {
        return TicketNetWork.getInstance().configRetrofit(TakeawayApi.class)
                .takeAwayOrderDetail(orderId).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult> takeAwayCancelOrders(String orderId) {
        // Sends the id as a JSON string body, so orderId "42" gives {"order_id":"42"}. With a null
        // id, JSONObject.put removes the key and the body becomes {}.
        MediaType parse = MediaType.parse(
                "application/json; charset=utf-8");
        JSONObject json = new JSONObject();
        // The checked JSONException is only thrown for a null key or a non-finite number, so with
        // this fixed key the body is still built.
        try {

            json.put("order_id", orderId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(parse, json.toString());
        return TicketNetWork.getInstance().configRetrofit(TakeawayApi.class)
                .order_cancel(body).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult> takeAwayDeleteOrders(String orderId) {
        // Uses the same body format as cancel; only the endpoint differs.
        MediaType parse = MediaType.parse(
                "application/json; charset=utf-8");
        JSONObject json = new JSONObject();
        try {
            json.put("order_id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(parse, json.toString());
        return TicketNetWork.getInstance().configRetrofit(TakeawayApi.class)
                .order_destroy(body).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult<GetTakeOutAddress>> getTakeOutAddress(String orderId) {
        return TicketNetWork.getInstance().configRetrofit(TakeawayApi.class)
                .getTakeOutAddress(orderId).compose(RxSchedulerHelper.getScheduler());
    }
}
