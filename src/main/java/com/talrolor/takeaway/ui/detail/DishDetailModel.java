/*
 * Builds the dish detail screen's network requests: each method gets the TakeawayApi service from
 * the TicketNetWork singleton, calls one endpoint and applies the shared RxSchedulerHelper
 * transformer before returning the Flowable. Fetching the cart sends a CartRequestBean built here.
 * Clearing the whole cart sends a hand-built JSON body, and clearing invalid items sends the
 * caller's bean as given.
 */
package com.talrolor.takeaway.ui.detail;

import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.takeaway.api.TakeawayApi;
import com.talrolor.takeaway.bean.CartRequestBean;
import com.talrolor.takeaway.bean.RestaurantDetailsEntity;
import com.talrolor.takeaway.bean.TakeCartsEntity;
import com.talrolor.takeaway.bean.address.AddressBaseBean;

import io.reactivex.Flowable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class DishDetailModel implements DishDetailContract.Model {


    @Override
    public Flowable<TicketResult<RestaurantDetailsEntity>> restaurantsDetails(String restaurants_id, String latitude, String longitude, String city_id, String area_id, String select_date, String select_time) {
        return TicketNetWork.getInstance()
                .configRetrofit(TakeawayApi.class)
                .restaurantsDetails(restaurants_id, latitude, longitude, city_id, area_id, select_date, select_time)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult<TakeCartsEntity>> getCarts(AddressBaseBean entity, String restaurant_id, String menu_type_id, String venue_type_id, String select_date) {
        // The mapping goes by position: venue_type_id is stored as select_date and select_date as
        // select_time, so callers must pass the values in that order.
        CartRequestBean bean = new CartRequestBean(restaurant_id, menu_type_id);
        bean.setSelect_date(venue_type_id);
        bean.setSelect_time(select_date);
        // Without an address, the request carries no takeout_user_info.
        if(entity!=null){
            bean.setTakeout_user_info(entity);
        }
        return TicketNetWork.getInstance()
                .configRetrofit(TakeawayApi.class)
                .getCarts(bean)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult> clearAllCarts(String restaurantId) {
        // Builds a body such as {"restaurant_id":"12"} for an id of "12"; with a null id, org.json
        // drops the key and the body is {}.
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        JSONObject mJson = new JSONObject();
        try {
            mJson.put("restaurant_id", restaurantId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(JSON, mJson.toString());
        return TicketNetWork.getInstance()
                .configRetrofit(TakeawayApi.class)
                .clearAllCarts(body)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult> clearInvalidCarts(CartRequestBean bean) {
        // The bean goes to the endpoint as it was received, with no fields added here.
        return TicketNetWork.getInstance().configRetrofit(TakeawayApi.class)
                .clearInvalidCarts(bean)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
