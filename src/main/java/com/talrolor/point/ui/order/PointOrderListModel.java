/*
 * Builds the order-list request from PointApi through TicketNetWork.
 */
package com.talrolor.point.ui.order;

import com.talrolor.api.PointApi;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.point.bean.PointStoreOrderBean;

import io.reactivex.Flowable;

import java.util.List;

public class PointOrderListModel implements PointOrderListContract.Model {
    @Override
    public Flowable<TicketResult<List<PointStoreOrderBean>>> getPointOrderList(int page) {
        // RxSchedulerHelper's transformer is applied here, so callers get a Flowable that is
        // already set up with the helper's schedulers.
        return TicketNetWork.getInstance().configRetrofit(PointApi.class).orderList(page)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
