/*
 * Fetches the points rules from PointApi through the shared TicketNetWork Retrofit setup, then
 * applies RxSchedulerHelper's scheduler so callers get a Flowable they can subscribe to directly.
 */
package com.talrolor.point.ui.explain;

import com.talrolor.api.PointApi;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.point.bean.PointRuleBean;

import io.reactivex.Flowable;

import java.util.List;

public class PointExplainModel implements PointExplainContract.Model {
    @Override
    public Flowable<TicketResult<List<PointRuleBean>>> getPointRule() {
        return TicketNetWork.getInstance()
                .configRetrofit(PointApi.class)
                .getPointRule()
                .compose(RxSchedulerHelper.getScheduler());
    }
}
