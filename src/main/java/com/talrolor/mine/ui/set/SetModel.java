/*
 * Fetches the font-size display status from the MineApi service built by the shared Retrofit
 * client, and applies the shared scheduler transformer before the presenter gets the stream.
 */
package com.talrolor.mine.ui.set;

import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.mine.api.MineApi;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

public class SetModel implements SetContract.Model {

    @Override
    public Flowable<TicketResult<JsonObject>> getFontSizeShowStatus() {
        return TicketNetWork.getInstance().configRetrofit(MineApi.class).getFontSizeShowStatus().compose(RxSchedulerHelper.getScheduler());
    }
}
