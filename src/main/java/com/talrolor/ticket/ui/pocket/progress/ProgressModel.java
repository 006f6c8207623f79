/*
 * Builds the TicketApi Retrofit service through TicketNetWork and fetches one page of progress
 * records for a pocket id, applying the shared scheduler transformer from RxSchedulerHelper before
 * handing the Flowable to the presenter.
 */
package com.talrolor.ticket.ui.pocket.progress;

import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.ticket.api.TicketApi;
import com.google.gson.JsonArray;

import io.reactivex.Flowable;

public class ProgressModel implements ProgressContract.Model {

    @Override
    public Flowable<TicketResult<JsonArray>> ticketCheckProgress(String id, int page) {
        return TicketNetWork.getInstance()
                .configRetrofit(TicketApi.class)
                .ticketCheckProgress(id, page)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
