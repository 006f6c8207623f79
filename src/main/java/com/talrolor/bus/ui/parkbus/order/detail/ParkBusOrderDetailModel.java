package com.talrolor.bus.ui.parkbus.order.detail;

import com.talrolor.bus.api.BusApi;
import com.talrolor.bus.bean.ParkBusOrderDetailBean;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.PostUtils;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

import java.util.Collections;

/**
 * Network calls of the park bus order detail; cancel and delete send {"id": orderId}.
 */
public class ParkBusOrderDetailModel implements ParkBusOrderDetailContract.Model {

    @Override
    public Flowable<TicketResult<ParkBusOrderDetailBean>> getDetails(String orderId) {
        return TicketNetWork.getInstance().configRetrofit(BusApi.class).detailOrder(orderId)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult> putDeleteOrder(String orderId) {
        return TicketNetWork.getInstance().configRetrofit(BusApi.class)
                .putDeleteOrder(PostUtils.convertMapToBody(Collections.singletonMap("id", orderId)))
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult> putCancelOrder(String orderId) {
        return TicketNetWork.getInstance().configRetrofit(BusApi.class)
                .putCancelOrder(PostUtils.convertMapToBody(Collections.singletonMap("id", orderId)))
                .compose(RxSchedulerHelper.getScheduler());
    }
}
