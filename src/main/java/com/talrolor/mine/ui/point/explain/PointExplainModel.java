/*
 * Fetches point rules through MineApi on the TicketNetWork Retrofit setup and applies the shared
 * RxSchedulerHelper transformer before returning the Flowable; the request runs only once a caller
 * subscribes.
 */
package com.talrolor.mine.ui.point.explain;

import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.mine.api.MineApi;
import com.talrolor.mine.bean.PointRuleBean;

import io.reactivex.Flowable;

import java.util.List;

public class PointExplainModel implements     PointExplainContract.Model{
    @Override
    public Flowable<TicketResult<List<PointRuleBean>>> getPointRule() {
        return TicketNetWork.getInstance().configRetrofit(MineApi.class).getPointRule().compose(RxSchedulerHelper.getScheduler());
    }
}
