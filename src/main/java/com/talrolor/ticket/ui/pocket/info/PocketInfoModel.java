/*
 * Wraps three ticket-pocket requests for the pocket detail screen. Each is built from the
 * TicketNetWork singleton's TicketApi proxy and passed through RxSchedulerHelper's scheduler
 * transformer, then handed to PocketInfoPresenter as a Flowable. Nothing is sent until the
 * presenter subscribes, and the class holds no state.
 */
package com.talrolor.ticket.ui.pocket.info;

import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.ticket.api.TicketApi;
import com.talrolor.ticket.bean.QrCodeBean;
import com.talrolor.ticket.bean.TicketPocketInfoBean;

import io.reactivex.Flowable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class PocketInfoModel implements PocketInfoContract.Model {


    @Override
    public Flowable<TicketResult<TicketPocketInfoBean>> getTicketPocketInfo(String ticketPocketId) {
        // Only this request passes the extra string argument to configRetrofit; the other two use
        // the one-argument form.
        return TicketNetWork.getInstance().configRetrofit(TicketApi.class, "1.1")
                .getTicketPocketInfo(ticketPocketId)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult<QrCodeBean>> verifyQrcodeStatus(String qrcode_id) {
        return TicketNetWork.getInstance().configRetrofit(TicketApi.class)
                .verifyQrcodeStatus(qrcode_id)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult> deleteOrder(String orderId) {

        // The order id travels as a JSON body such as {"order_id":"42"} rather than as a call
        // argument, so deleteOrder in TicketApi receives a prebuilt RequestBody.
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("order_id",orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, jsonParams.toString());
        return TicketNetWork.getInstance().configRetrofit(TicketApi.class)
                .deleteOrder(body)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
