/*
 * Requests coupon pages with 1 as the first argument and adds the timestamp only for pages above
 * 1. It also posts a QR code's id to ask for that code's status. Both methods return Flowables
 * with RxSchedulerHelper's scheduler transform applied.
 */
package com.talrolor.coupon.ui.list;

import com.talrolor.api.PointApi;
import com.talrolor.coupon.bean.CouponListBean;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponListModel implements CouponListContract.Model {
    @Override
    public Flowable<TicketResult<CouponListBean>> couponList(int pageIndex, long timestamp) {
        if (pageIndex > 1) {
            return TicketNetWork.getInstance().configRetrofit(PointApi.class, "1.1").couponList(1, pageIndex, timestamp)
                    .compose(RxSchedulerHelper.getScheduler());
        }
        return TicketNetWork.getInstance().configRetrofit(PointApi.class, "1.1").couponList(1, pageIndex)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult<JsonObject>> getOrderStatus(String id) {
        // The status request sends a JSON body of the form {"qrcodeId": id} with this media type.
        // configRetrofit is called here without the second argument that couponList passes.
        MediaType applicatio = MediaType.parse("application/json; charset=utf-8");
        JSONObject jsonObject = new JSONObject();
        try {
            // If put throws, the exception is printed and an empty JSON object is sent as the
            // body.
            jsonObject.put("qrcodeId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody params = RequestBody.create(applicatio, jsonObject.toString());
        return TicketNetWork.getInstance().configRetrofit(PointApi.class).getOrderStatus(params)
                .compose(RxSchedulerHelper.getScheduler());
    }


}
