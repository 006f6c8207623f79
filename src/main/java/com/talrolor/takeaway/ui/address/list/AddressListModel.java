/*
 * Builds the address-list network calls on the shared TicketNetWork Retrofit client for
 * TakeawayApi, with the shared scheduler transformer applied to each. Listing passes its ids as
 * plain arguments, update sends the SetAddressBody as is, and delete wraps its id in a hand-built
 * JSON body.
 */
package com.talrolor.takeaway.ui.address.list;

import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.takeaway.api.TakeawayApi;
import com.talrolor.takeaway.bean.SetAddressBody;
import com.talrolor.takeaway.bean.address.AddressListBean;

import io.reactivex.Flowable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressListModel implements AddressListContract.Model {

    @Override
    public Flowable<TicketResult<AddressListBean>> takeaway_address_list(String id, String restaurantId) {
        // RxSchedulerHelper's transformer is applied here, so the presenter only adds lifecycle
        // binding before subscribing.
        return TicketNetWork.getInstance().configRetrofit(TakeawayApi.class).get_address_list(id, restaurantId).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult> delete_address(String id) {
        // The delete endpoint takes a JSON object like {"id":"42"}. The id is sent as a string
        // because the activity converts it with String.valueOf.
        MediaType XML = MediaType.parse("application/json; charset=utf-8");
        JSONObject object = new JSONObject();
        try {
            object.put("id", id);
        } catch (JSONException e) {
            // If put fails, the error is only printed and an empty object "{}" is still sent.
            e.printStackTrace();
        }
        // The JSON text is wrapped in an okhttp RequestBody so it is sent as the raw request body
        // with the JSON media type.
        RequestBody body = RequestBody.create(XML, object.toString());
        return TicketNetWork.getInstance().configRetrofit(TakeawayApi.class).delete_address(body).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult> update_address(SetAddressBody body) {
        return TicketNetWork.getInstance().configRetrofit(TakeawayApi.class).update_address(body).compose(RxSchedulerHelper.getScheduler());
    }


}
