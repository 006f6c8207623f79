/*
 * Wraps TicketApi for the order detail: every method builds the Retrofit service, calls one
 * endpoint and applies RxSchedulerHelper's scheduler. The order id reaches the server three ways:
 * as a plain argument for the order and note calls, wrapped in a CancelOrderParam for cancel, and
 * as a hand-built JSON body for delete; the stay call takes no id at all.
 */
package com.talrolor.ticket.ui.order.detail;

import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.ticket.api.TicketApi;
import com.talrolor.ticket.bean.OrderInfoBean;
import com.talrolor.ticket.ui.order.bean.CancelOrderParam;
import com.talrolor.ticket.ui.order.bean.StayBean;

import io.reactivex.Flowable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailModel implements OrderDetailContract.Model {

    private TicketApi api() {
        return TicketNetWork.getInstance().configRetrofit(TicketApi.class);
    }

    @Override
    public Flowable<TicketResult<OrderInfoBean>> getOrderInfo(String orderId) {
        return api().getOrderInfo(orderId).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult<StayBean>> getStayData() {
        return api().getStayData().compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult> getCancelNote(String orderId) {
        return api().getCancelNote(orderId).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult> cancelOrder(String orderId) {
        // Cancel sends the id inside a CancelOrderParam object rather than as a plain argument.
        return api().cancelOrder(new CancelOrderParam(orderId)).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult> deleteOrder(String orderId) {
        // the same JSON body as the pocket screen's delete
        JSONObject jsonParams = new JSONObject();
        // With a String key, org.json's put only throws for a null key, so the catch just logs; a
        // null orderId removes the key and sends an empty object, while an id such as "A1" sends
        // {"order_id":"A1"}.
        try {
            jsonParams.put("order_id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON content type with UTF-8 tells the server to parse the body as JSON, and
        // RequestBody.create encodes the text in that charset.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonParams.toString());
        return api().deleteOrder(body).compose(RxSchedulerHelper.getScheduler());
    }
}
