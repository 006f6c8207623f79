/*
 * Fetches the list of order types. Each call builds the PlayFreelyApi service through the
 * TicketNetWork singleton, calls order_status and applies the transformer from
 * RxSchedulerHelper.getScheduler(), so the presenter gets a ready Flowable to subscribe to.
 */
package com.talrolor.venue.activity.order.list;

import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.order.bean.OrderTypeEntity;
import com.talrolor.venue.api.PlayFreelyApi;

import io.reactivex.Flowable;

import java.util.List;

public class OrderModel implements OrderContract.Model {

    @Override
    public Flowable<TicketResult<List<OrderTypeEntity>>> orderTypes() {
        return TicketNetWork.getInstance().configRetrofit(PlayFreelyApi.class).order_status()
                .compose(RxSchedulerHelper.getScheduler());
    }


}
