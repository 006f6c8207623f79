/*
 * Sends the booking order through the BusApi proxy of the general Networks client and applies the
 * shared scheduler transformer to the stream.
 */
package com.talrolor.bus.ui.protocol;

import com.talrolor.bus.api.BusApi;
import com.talrolor.bus.bean.BookBusBean;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

public class ProtocolModel implements ProtocolContract.Model {
    private BusApi mApiserver;

    public ProtocolModel() {
        // The proxy is created once per model and reused by every putBookOrder call. It comes from
        // the Networks client, not TicketNetWork, so it uses a different client setup from the
        // ticket-list model.
        this.mApiserver = Networks.getInstance().configRetrofit(BusApi.class);
    }

    @Override
    public Flowable<Result<JsonObject>> putBookOrder(BookBusBean bookBusBean) {
        return mApiserver.put_orders(bookBusBean)
                .compose(RxSchedulerHelper.<Result<JsonObject>>getScheduler());
    }

}
