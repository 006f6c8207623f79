/*
 * Requests one page of history activities from TicketApi through the shared network client,
 * passing ApiConfig.pageSize and a fixed third argument of 1, and applies RxSchedulerHelper's
 * scheduler transformer to the resulting Flowable.
 */
package com.talrolor.ticket.ui.history;

import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.ticket.api.ApiConfig;
import com.talrolor.ticket.api.TicketApi;
import com.talrolor.ticket.bean.ActivityItemBean;

import io.reactivex.Flowable;

import java.util.List;

public class HistoryModel implements HistoryContract.Model {

    @Override
    public Flowable<TicketResult<List<ActivityItemBean>>> getActivities(int page) {
        return TicketNetWork.getInstance().configRetrofit(TicketApi.class).getActivityHistoryList(page,ApiConfig.pageSize,1)
                .compose(RxSchedulerHelper.<TicketResult<List<ActivityItemBean>>>getScheduler());

    }


}
