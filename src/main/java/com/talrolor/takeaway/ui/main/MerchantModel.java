/*
 * Implements the merchant Model: each method obtains the TakeawayApi service from the
 * TicketNetWork singleton, makes one request and applies RxSchedulerHelper's scheduler transformer
 * to the returned Flowable. getCarts wraps its arguments in a CartRequestBean, while clearAllCarts
 * and again_order build a small JSON body by hand; the other methods pass their arguments straight
 * through.
 */
package com.talrolor.takeaway.ui.main;

import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.takeaway.api.TakeawayApi;
import com.talrolor.takeaway.bean.CartRequestBean;
import com.talrolor.takeaway.bean.DateTimeBean;
import com.talrolor.takeaway.bean.RestaurantDetailsEntity;
import com.talrolor.takeaway.bean.TakeCartsEntity;
import com.talrolor.takeaway.bean.address.AddressBaseBean;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class MerchantModel implements MerchantContract.Model {

    @Override
    public Flowable<TicketResult<RestaurantDetailsEntity>> restaurantsDetails(String restaurant_id, String longitude, String latitude, String address_id, String type, String select_date, String select_time) {

        return TicketNetWork
                .getInstance()
                .configRetrofit(TakeawayApi.class)
                .restaurantsDetails(restaurant_id, longitude, latitude, address_id, type, select_date, select_time)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult<TakeCartsEntity>> getCarts(AddressBaseBean addressBaseBean, String restaurant_id, String type, String selectDate, String selectTime) {

        // The bean carries restaurant id and type; date and time are set even when null.
        CartRequestBean cartRequestBean = new CartRequestBean(restaurant_id, type);

        cartRequestBean.setSelect_date(selectDate);
        cartRequestBean.setSelect_time(selectTime);
        // User address info is attached only when an address is given; otherwise that field stays
        // unset.
        if (addressBaseBean != null) {
            cartRequestBean.setTakeout_user_info(addressBaseBean);
        }

        return TicketNetWork
                .getInstance()
                .configRetrofit(TakeawayApi.class)
                .getCarts(cartRequestBean)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult> clearAllCarts(int restaurant_id) {
        // The body is sent as UTF-8 JSON; restaurant_id stays numeric, so id 12 gives
        // {"restaurant_id":12}.
        MediaType json= MediaType.parse("application/json; charset=utf-8");
        JSONObject jsonObject=new JSONObject();
        // put declares a checked JSONException; if it were thrown the body would go out as {}.
        try {
            jsonObject.put("restaurant_id", restaurant_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The media type passed here becomes the Content-Type of the request body.
        RequestBody body = RequestBody.create(json,jsonObject.toString());
        return TicketNetWork
                .getInstance()
                .configRetrofit(TakeawayApi.class)
                .clearAllCarts(body)
                .compose(RxSchedulerHelper.getScheduler());
    }

    /**
     * The caller builds the request bean; it is sent unchanged.
     */
    @Override
    public Flowable<TicketResult> clearInvalidCarts(CartRequestBean cartRequestBean) {

        return TicketNetWork
                .getInstance()
                .configRetrofit(TakeawayApi.class)
                .clearInvalidCarts(cartRequestBean)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult<List<DateTimeBean>>> getDeliveryTime(String id, String type) {
        return TicketNetWork
                .getInstance()
                .configRetrofit(TakeawayApi.class)
                .getDeliveryTime(id, type)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult> again_order(String id) {
        // The id is sent as a string under the key orderId, so id "88" gives {"orderId":"88"}.
        MediaType json= MediaType.parse("application/json; charset=utf-8");
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("orderId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(json,jsonObject.toString());
        return TicketNetWork
                .getInstance()
                .configRetrofit(TakeawayApi.class)
                .again_order(body)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
