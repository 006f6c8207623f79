/*
 * Fetches one page of activities for a keyword from TicketApi's activity list, with
 * ApiConfig.pageSize items per page.
 */
package com.talrolor.ticket.ui.search.result;

import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.ticket.api.ApiConfig;
import com.talrolor.ticket.api.TicketApi;
import com.talrolor.ticket.bean.ActivityItemBean;

import io.reactivex.Flowable;

import java.util.List;

/**
 *  @描述：    Model层
 */
public class SearchResultModel implements SearchResultContract.Model {

    @Override
    public Flowable<TicketResult<List<ActivityItemBean>>> getActivities(String keyWord,int page) {

        // Applies RxSchedulerHelper's scheduler transformer before returning, so the presenter
        // subscribes to a stream already set up with those schedulers.
        return TicketNetWork
                .getInstance()
                .configRetrofit(TicketApi.class)
                .getActivityList(keyWord, page, ApiConfig.pageSize)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
