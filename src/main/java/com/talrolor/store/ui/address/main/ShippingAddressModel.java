/*
 * Builds the three address requests against StoreApi through the TicketNetWork Retrofit setup and
 * applies the shared scheduler transformer to each one. The list call passes the page number
 * directly. Set-default and delete instead send a JSON body that holds only the id.
 */
package com.talrolor.store.ui.address.main;

import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.store.api.StoreApi;
import com.talrolor.store.ui.address.bean.AddressBean;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class ShippingAddressModel implements ShippingAddressContract.Model {

    private StoreApi mApiserver = Networks.getInstance().configRetrofit(StoreApi.class);

    @Override
    public Flowable<TicketResult<List<AddressBean>>> mallAddress(int page) {
        return TicketNetWork.getInstance()
                .configRetrofit(StoreApi.class)
                .mallAddressList(page)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult> setDefaultAddress(int id) {
        // A raw map with a single entry; for example, id 7 becomes the body {"id":7}.
        HashMap map = new HashMap();
        map.put("id",id);
        return TicketNetWork.getInstance()
                .configRetrofit(StoreApi.class)
                .setDefaultAddress(convertMapToBody(map))
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult> deleteAddress(int id) {
        HashMap map = new HashMap();
        map.put("id",id);
        return TicketNetWork.getInstance()
                .configRetrofit(StoreApi.class)
                .deleteAddress(convertMapToBody(map))
                .compose(RxSchedulerHelper.getScheduler());
    }


    /**
     * Turns any map into a UTF-8 JSON request body through org.json. Each key becomes a field
     * name, and an empty map gives {}.
     */
    public RequestBody convertMapToBody(Map<?,?> map) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(map).toString());
    }
}
