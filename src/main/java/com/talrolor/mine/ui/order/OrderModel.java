/*
 * Builds the MineApi service from TicketNetWork and returns its order-menu request with
 * RxSchedulerHelper.getScheduler() applied, so OrderPresenter only subscribes; the model keeps no
 * state.
 */
package com.talrolor.mine.ui.order;

import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.mine.api.MineApi;
import com.talrolor.mine.bean.OrderTabBean;

import io.reactivex.Flowable;

import java.util.List;

public class OrderModel implements OrderContract.Model {
    @Override
    public Flowable<TicketResult<List<OrderTabBean>>> getMyOrderMenus() {
        return TicketNetWork.getInstance()
                .configRetrofit(MineApi.class)
                .getMyOrderMenus().compose(RxSchedulerHelper.getScheduler());
    }
}
