/*
 * Builds the network requests behind the coupon list. Each method gets the PointApi service from
 * the TicketNetWork singleton and composes RxSchedulerHelper's scheduler onto the call before
 * handing the Flowable to the presenter.
 */
package com.talrolor.hotel.list;

import com.talrolor.api.PointApi;
import com.talrolor.hotel.bean.HotelCouponListBean;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class HotelCouponListModel implements HotelCouponListContract.Model {
    @Override
    public Flowable<TicketResult<HotelCouponListBean>> couponList(int page, long timestamp) {
        // Only pages after the first send the timestamp. Page 1 uses the two-argument call, so any
        // timestamp passed with it is dropped. Example: (3, t) sends 1, 3, t; (1, t) sends 1, 1.
        if(page>1){
            return TicketNetWork.getInstance().configRetrofit(PointApi.class)
                    .HotelCouponList(1,page,timestamp)
                    .compose(RxSchedulerHelper.getScheduler());
        }else {
            return TicketNetWork.getInstance().configRetrofit(PointApi.class)
                    .HotelCouponList(1,page)
                    .compose(RxSchedulerHelper.getScheduler());
        }

    }

    @Override
    public Flowable<TicketResult<JsonObject>> getVoucherStatus(String voucherId, int actionType) {
        return TicketNetWork.getInstance().configRetrofit(PointApi.class)
                .getVoucherStatus(voucherId,actionType)
                .compose(RxSchedulerHelper.getScheduler());

    }

    @Override
    public Flowable<TicketResult<JsonObject>> getScanStatus(String voucherId) {
        return TicketNetWork.getInstance().configRetrofit(PointApi.class)
                .getScanStatus(voucherId)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult<JsonObject>> postShareBack(String externalOrderId) {
        // Withdrawing a share posts a JSON body with a single voucherId key, filled from the
        // externalOrderId argument and sent as application/json in UTF-8.
        HashMap<String, String> params = new HashMap<>();
        params.put("voucherId",externalOrderId);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),new JSONObject(params).toString());
        return TicketNetWork.getInstance().configRetrofit(PointApi.class)
                .postShareBack(requestBody)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
