/*
 * Implements the Model side of the mall detail contract by turning each call into a StoreApi
 * request. Each Flowable is passed through the shared RxSchedulerHelper transformer. Details,
 * collection and create cart share one StoreApi built in the constructor. Verify builds its own
 * StoreApi with an extra "1.1" argument on every call.
 */
package com.talrolor.store.ui.detail;

import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.store.api.StoreApi;
import com.talrolor.store.bean.ConfirmOrderBody;
import com.talrolor.store.bean.MallAttrsEntity;
import com.talrolor.store.bean.MallEntity;
import com.talrolor.store.bean.MallVerifyBodyEntity;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class MallDetailModel implements MallDetailContract.Model {
    /**
     * Built once per model and reused by every call except mallVerify.
     */
    private StoreApi homeApi;

    public MallDetailModel() {
        this.homeApi = TicketNetWork.getInstance().configRetrofit(StoreApi.class);
    }

    @Override
    public Flowable<TicketResult<MallEntity>> mallDetails(String id) {
        return homeApi.mallDetails(id).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult> mallCollection(String id, int collectType) {
        // The body is a JSON object with the fields id and collectType.
        JSONObject map = new JSONObject();
        try {
            map.put("id", id);
            map.put("collectType", collectType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The object is sent as a JSON string with a UTF-8 media type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), map.toString());
        return homeApi.mallCollect(requestBody).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult<JsonObject>> mallCreateCart(MallAttrsEntity attrsEntity) {
        // attrsEntity is handed to StoreApi as is, unlike mallCollection, which builds its body by
        // hand.
        return homeApi.mallCreateCart(attrsEntity).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult<MallVerifyBodyEntity>> mallVerify(ConfirmOrderBody entity) {
        // A new StoreApi is configured here with "1.1" instead of reusing homeApi.
        return TicketNetWork.getInstance().configRetrofit(StoreApi.class, "1.1")
                .mallVerify(entity).compose(RxSchedulerHelper.getScheduler());
    }
}
