/*
 * Fetches hot search tags by building the TakeawayApi Retrofit service from the shared
 * TicketNetWork instance and applying the common RxSchedulerHelper transformer, then returns the
 * stream unsubscribed for the presenter to consume.
 */
package com.talrolor.takeaway.ui.search.list.main;

import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.model.BaseEntity;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.takeaway.api.TakeawayApi;

import io.reactivex.Flowable;

import java.util.List;

public class SearchModel implements SearchContract.Model {

    @Override
    public Flowable<TicketResult<List<BaseEntity>>> getHotTabs() {
        return TicketNetWork.getInstance()
                .configRetrofit(TakeawayApi.class)
                .getHotTabs()
                .compose(RxSchedulerHelper.getScheduler());
    }
}
