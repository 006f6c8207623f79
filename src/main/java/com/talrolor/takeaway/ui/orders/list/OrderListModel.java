/*
 * Fetches the order tab list. It calls get_tab on the TakeawayApi service from
 * TicketNetWork.configRetrofit, then applies RxSchedulerHelper's transformer to the Flowable
 * before the presenter subscribes.
 */
package com.talrolor.takeaway.ui.orders.list;

import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.takeaway.api.TakeawayApi;
import com.talrolor.takeaway.bean.OrderTabBean;

import io.reactivex.Flowable;

import java.util.List;

public class OrderListModel implements OrderListContract.Model {
    @Override
    public Flowable<TicketResult<List<OrderTabBean>>> get_tab() {
        return TicketNetWork.getInstance().configRetrofit(TakeawayApi.class).get_tab()
                .compose(RxSchedulerHelper.getScheduler());
    }
}
