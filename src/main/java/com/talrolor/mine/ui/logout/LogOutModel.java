/*
 * The presenter must subscribe to the returned Flowable for anything to be delivered.
 */
package com.talrolor.mine.ui.logout;

import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.mine.api.MineApi;
import com.talrolor.mine.bean.LogOutDescBean;

import io.reactivex.Flowable;

/**
 * Fetches the deletion description through MineApi, with threading set by RxSchedulerHelper.
 */
public class LogOutModel implements LogOutContract.Model{
    @Override
    public Flowable<TicketResult<LogOutDescBean>> getLogoutDesc() {
        // The MineApi service is requested from TicketNetWork on every call rather than held in a
        // field.
        return TicketNetWork.getInstance().configRetrofit(MineApi.class)
                .getLogOutDesc()
                .compose(RxSchedulerHelper.getScheduler());
    }
}
