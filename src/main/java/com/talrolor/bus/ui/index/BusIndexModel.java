/*
 * Requests the tab menu for an id from BusApi through TicketNetWork's Retrofit setup and applies
 * RxSchedulerHelper's scheduler transform. Nothing is sent until the returned Flowable is
 * subscribed.
 */
package com.talrolor.bus.ui.index;

import com.talrolor.bus.api.BusApi;
import com.talrolor.bus.bean.BusTabBean;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

import java.util.List;

public class BusIndexModel implements BusIndexContract.Model {
    @Override
    public Flowable<TicketResult<List<BusTabBean>>> getTabList(String id) {
        return TicketNetWork.getInstance().configRetrofit(BusApi.class)
                .getMenu(id)
                .compose(RxSchedulerHelper.getScheduler());

    }
}
