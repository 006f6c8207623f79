/*
 * Fetches one page of activities for a keyword through TicketApi's getActivityHistoryList, sized
 * by ApiConfig.pageSize, and applies the shared scheduler transform from RxSchedulerHelper.
 */
package com.talrolor.ticket.ui.history.search.result;

import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.ticket.api.ApiConfig;
import com.talrolor.ticket.api.TicketApi;
import com.talrolor.ticket.bean.ActivityItemBean;

import io.reactivex.Flowable;

import java.util.List;

public class SearchResultModel implements SearchResultContract.Model {

    @Override
    public Flowable<TicketResult<List<ActivityItemBean>>> getActivities(String keyWord, int page) {
        // The keyword and page pass through unchanged, so page numbering must match the
        // ApiConfig.pageStart that the presenter and the view compare against.
        return TicketNetWork.getInstance()
                .configRetrofit(TicketApi.class)
                .getActivityHistoryList(keyWord, page, ApiConfig.pageSize, 1)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
