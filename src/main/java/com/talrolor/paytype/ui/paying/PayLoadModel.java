/*
 * Builds the payment network requests. put_payOrder and orderPaying use the PayApi service created
 * once in the constructor through Networks, while the ticket-side methods create a PayApi through
 * TicketNetWork on every call. Every returned Flowable has RxSchedulerHelper's scheduler
 * transformer applied, so callers subscribe directly. The three methods that take only an order
 * number on the ticket side wrap it in a small JSON body sent as application/json.
 */
package com.talrolor.paytype.ui.paying;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.paytype.api.PayApi;
import com.talrolor.paytype.bean.PayPostBean;
import com.talrolor.paytype.bean.PayTicketPostBean;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class PayLoadModel implements PayLoadContract.Model {
    private PayApi mApiserver;

    public PayLoadModel() {
        // Built once per model instance and reused by put_payOrder and orderPaying.
        mApiserver = Networks.getInstance().configRetrofit(PayApi.class);
    }
    @Override
    public Flowable<Result<JsonObject>> put_payOrder(String url_pay, PayPostBean bean) {
        // The request goes out as returned by PayApi, with only the scheduler transformer added.
        return mApiserver.put_payOrder(url_pay,bean)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result> orderPaying(String orderNo) {
        return mApiserver.order_paying(orderNo)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable <TicketResult<CreateBean>> put_payOrder_tickets(String url_pay, PayTicketPostBean bean) {
        // The TicketNetWork client gives a TicketResult wrapping CreateBean instead of the Result
        // used by put_payOrder.
        return TicketNetWork.getInstance().configRetrofit(PayApi.class).put_payOrder_tickets(url_pay,bean)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult> orderPaying_tickets(String orderNo) {
        // For orderNo "A1" the body becomes {"orderNo":"A1"}.
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("orderNo", orderNo);
        } catch (JSONException e) {
            // If put throws, the exception is only printed and the request is still sent with
            // whatever the object holds.
            e.printStackTrace();
        }
        RequestBody body = RequestBody
                .create(MediaType.parse("application/json; charset=utf-8"), paramJson.toString());
        return TicketNetWork.getInstance().configRetrofit(PayApi.class).order_paying_tickets(body)
                .compose(RxSchedulerHelper.getScheduler());
    }
    @Override
    public Flowable<TicketResult> notifyPayStatus(String orderNo){
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("orderNo", orderNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody
                .create(MediaType.parse("application/json; charset=utf-8"), paramJson.toString());
        // Takes the same body shape as orderPaying_tickets but goes to a different PayApi call.
        return TicketNetWork.getInstance().configRetrofit(PayApi.class).notifyPayStatus(body)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult> updateOrderStatus(String orderNo) {
        JSONObject paramJson = new JSONObject();
        try {
            // This body uses the key orderId instead of orderNo, so "123" is sent as
            // {"orderId":"123"}.
            paramJson.put("orderId", orderNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody
                .create(MediaType.parse("application/json; charset=utf-8"), paramJson.toString());
        return TicketNetWork.getInstance().configRetrofit(PayApi.class).updateOrderStatus(body)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
