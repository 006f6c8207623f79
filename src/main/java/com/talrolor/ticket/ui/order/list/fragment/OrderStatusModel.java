/*
 * Fetches one page of orders for a status through the TicketApi service from TicketNetWork, and
 * composes RxSchedulerHelper's scheduler onto the returned Flowable.
 */
package com.talrolor.ticket.ui.order.list.fragment;

import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.ticket.api.TicketApi;
import com.talrolor.ticket.bean.OrderBaseBean;

import io.reactivex.Flowable;

import java.util.List;

public class OrderStatusModel implements OrderStatusContract.Model {
    /**
     * 获取订单列表
     */
    @Override
    public Flowable<TicketResult<List<OrderBaseBean>>> get_orderList(int page, String status) {
        // getOrderList takes status first and page second, the reverse of this method's parameter
        // order.
        return TicketNetWork.getInstance().configRetrofit(TicketApi.class).getOrderList(status, page).compose(RxSchedulerHelper.getScheduler());
    }

}
