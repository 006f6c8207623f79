/*
 * Builds both network calls from the TicketNetWork singleton's Retrofit TicketApi and applies
 * RxSchedulerHelper's transformer before handing the Flowable to the presenter.
 */
package com.talrolor.ticket.ui.calendar;

import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.ticket.api.ApiConfig;
import com.talrolor.ticket.api.TicketApi;
import com.talrolor.ticket.bean.ActivityItemBean;

import io.reactivex.Flowable;

import java.util.List;

public class CalendarFilterModel implements CalendarFilterContract.Model {

    @Override
    public Flowable<TicketResult> activity_dates_by_month(String selectDate) {
        return TicketNetWork.getInstance()
                .configRetrofit(TicketApi.class)
                .getActivityCalendar(selectDate)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult<List<ActivityItemBean>>> getActivities(String selectDate, int pageNo) {
        // The list query passes two empty strings, then the day and page number, and always uses
        // ApiConfig.pageSize as the page size.
        return TicketNetWork.getInstance()
                .configRetrofit(TicketApi.class)
                .getActivityList("", "", selectDate, pageNo, ApiConfig.pageSize)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
