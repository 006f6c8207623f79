/*
 * Wraps the two store order requests, checking an order and creating it, as Flowables that already
 * carry the shared scheduler transformer, so the presenter only adds lifecycle binding and
 * subscribes. mallVerify asks TicketNetWork for a StoreApi configured with "1.1" each time it
 * runs, while mallCreateOrder reuses the client built once in the constructor.
 */
package com.talrolor.store.ui.verify;

import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.store.api.StoreApi;
import com.talrolor.store.bean.ConfirmOrderBody;
import com.talrolor.store.bean.MallCreateOrderBody;
import com.talrolor.store.bean.MallOrderResult;
import com.talrolor.store.bean.MallVerifyBodyEntity;

import io.reactivex.Flowable;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class MallVerifyOrderModel implements MallVerifyOrderContract.Model {
    private StoreApi homeApi;

    public MallVerifyOrderModel(){
        homeApi = TicketNetWork.getInstance().configRetrofit(StoreApi.class);
    }

    @Override
    public Flowable<TicketResult<MallVerifyBodyEntity>> mallVerify(ConfirmOrderBody confirmOrderBody) {
        return TicketNetWork.getInstance().configRetrofit(StoreApi.class,"1.1").mallVerify(confirmOrderBody).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult<MallOrderResult>> mallCreateOrder(MallCreateOrderBody confirmOrderBody) {
        return homeApi.mallCreateOrder(confirmOrderBody).compose(RxSchedulerHelper.getScheduler());
    }

    /**
     * Serializes the map with JSONObject and sends it as a UTF-8 JSON body; for example, a map of
     * num to 2 becomes the text {"num":2}.
     */
    public RequestBody convertMapToBody(Map<?, ?> map) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new JSONObject(map).toString());
    }
}
