/*
 * Sends the scanned QR code id to the server as a JSON body through the PointApi service. It
 * returns the response stream with the shared transformer from RxSchedulerHelper applied.
 */
package com.talrolor.coupon.ui.result;

import com.talrolor.api.PointApi;
import com.talrolor.coupon.bean.ScanQrcodeBean;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class ApplyCouponModel implements ApplyCouponContract.Model {
    @Override
    public Flowable<TicketResult<ScanQrcodeBean>> applyCoupon(String qrcodeId) {
        Map<String, String> params = new HashMap<>();
        params.put("qrcodeId", qrcodeId);
        // A one-entry map gives a JSON object with a single qrcodeId field, which is sent with a
        // UTF-8 JSON content type.
        String strJson = new JSONObject(params).toString();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strJson);
        return TicketNetWork.getInstance().configRetrofit(PointApi.class).applyCoupon(body)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
