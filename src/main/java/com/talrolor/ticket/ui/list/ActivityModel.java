/*
 * Supplies the activity-list screen's data as Flowables. Each method gets the TicketApi client
 * from the TicketNetWork singleton, makes one request, and composes RxSchedulerHelper's
 * transformer, so presenter subscribers receive the result already scheduled.
 */
package com.talrolor.ticket.ui.list;

import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.ticket.api.ApiConfig;
import com.talrolor.ticket.api.TicketApi;
import com.talrolor.ticket.bean.ActivityItemBean;
import com.talrolor.ticket.bean.ListHeaderBean;

import io.reactivex.Flowable;

import java.util.List;

public class ActivityModel implements ActivityContract.Model {

    @Override
    public Flowable<TicketResult<ListHeaderBean>> getIndexData() {
        return TicketNetWork.getInstance()
                .configRetrofit(TicketApi.class)
                .getActivityIndex()
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult<List<ActivityItemBean>>> getActivities(String dateStart, String dateEnd, int pageNum) {
        return TicketNetWork.getInstance()
                .configRetrofit(TicketApi.class)
                .getActivityList(dateStart, dateEnd, "", pageNum, ApiConfig.pageSize)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
