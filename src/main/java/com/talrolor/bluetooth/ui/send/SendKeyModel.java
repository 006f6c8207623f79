/*
 * Builds the password-send request through the shared Retrofit client for the Bluetooth API. It
 * applies the shared scheduler transformer, so the presenter subscribes to a stream that is ready
 * to use.
 */
package com.talrolor.bluetooth.ui.send;

import com.talrolor.bluetooth.BluetoothApi;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

public class SendKeyModel implements SendKeyContract.Model {

    @Override
    public Flowable<TicketResult<JsonObject>> sendKeyByPassword(String id) {
        // The device id goes to the API call unchanged, and the compose step adds whatever
        // scheduling RxSchedulerHelper defines before the stream is returned.
        return TicketNetWork.getInstance().configRetrofit(BluetoothApi.class)
                .sendKeyByPassword(id)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
