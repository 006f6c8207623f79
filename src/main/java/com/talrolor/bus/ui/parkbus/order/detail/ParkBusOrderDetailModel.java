/*
 * Sends a park bus order's requests to BusApi through TicketNetWork and returns each as a Flowable
 * with the shared scheduler applied; the caller subscribes. Loading the detail passes the id
 * directly, while cancel and delete send it in a JSON body built by idBody.
 */
package com.talrolor.bus.ui.parkbus.order.detail;

import com.talrolor.bus.api.BusApi;
import com.talrolor.bus.bean.ParkBusOrderDetailBean;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads a park bus order's detail and sends its cancel and delete requests ({"id": orderId}).
 */
public class ParkBusOrderDetailModel implements ParkBusOrderDetailContract.Model {

    @Override
    public Flowable<TicketResult<ParkBusOrderDetailBean>> getDetails(String orderId) {
        // Goes through TicketNetWork, not Networks, so answers come wrapped in TicketResult.
        return TicketNetWork.getInstance().configRetrofit(BusApi.class)
                .detailOrder(orderId)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult> putDeleteOrder(String orderId) {
        // Delete and cancel send the same body, so they differ only in the endpoint called.
        return TicketNetWork.getInstance().configRetrofit(BusApi.class)
                .putDeleteOrder(idBody(orderId))
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult> putCancelOrder(String orderId) {
        return TicketNetWork.getInstance().configRetrofit(BusApi.class)
                .putCancelOrder(idBody(orderId))
                .compose(RxSchedulerHelper.getScheduler());
    }

    /**
     * Builds a body of the form {"id": orderId}, with the id as a JSON string.
     */
    private RequestBody idBody(String orderId) {
        JSONObject data = new JSONObject();
        try {
            data.put("id", orderId);
        } catch (JSONException e) {
            // The key is a fixed non-null string, so this catch only logs.
            e.printStackTrace();
        }
        // Sent as JSON in UTF-8.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data.toString());
    }
}
