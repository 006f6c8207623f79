/*
 * Fetches one page of the ticket pocket list from TicketApi, on the schedulers set by
 * RxSchedulerHelper, for InvalidPocketsPresenter.
 */
package com.talrolor.ticket.ui.pocket.invalid;

import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.ticket.api.TicketApi;
import com.talrolor.ticket.bean.TicketPocketBean;

import io.reactivex.Flowable;

import java.util.List;

public class InvalidPocketsModel implements InvalidPocketsContract.Model {

    @Override
    public Flowable<TicketResult<List<TicketPocketBean>>> getTicketPocketList(int page) {
        // The second query argument is fixed at 1; only the page number varies between calls.
        return TicketNetWork.getInstance().configRetrofit(TicketApi.class)
                .getTicketPocketList(page, 1)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
