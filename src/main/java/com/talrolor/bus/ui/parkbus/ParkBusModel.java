/*
 * Builds the network calls for the park-bus screen through TicketNetWork's Retrofit instance for
 * BusApi. Each call is composed with RxSchedulerHelper's scheduler transformer before the
 * presenter subscribes to it. Loading needs no parameters, while an order packs its three
 * arguments into a form body.
 */
package com.talrolor.bus.ui.parkbus;

import com.talrolor.bus.api.BusApi;
import com.talrolor.bus.bean.ParkBusBean;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.PostUtils;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class ParkBusModel implements ParkBusContract.Model {

    @Override
    public Flowable<TicketResult<ParkBusBean>> getParkBusData() {
        return TicketNetWork.getInstance().configRetrofit(BusApi.class).getShuttleBusIndex().compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult<JsonObject>> submitOrder(String group_id, String show_id, String price) {
        // The three arguments are sent under the keys id, num and price, in the order the
        // presenter passes them, and PostUtils turns the map into the request body.
        Map<String, String> formMap = new HashMap<>();
        formMap.put("id", group_id);
        formMap.put("num", show_id);
        formMap.put("price", price);
        RequestBody body = PostUtils.convertMapToBody(formMap);
        return TicketNetWork.getInstance().configRetrofit(BusApi.class).submitOrder(body).compose(RxSchedulerHelper.getScheduler());
    }
}
