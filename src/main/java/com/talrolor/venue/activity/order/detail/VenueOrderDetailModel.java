/*
 * Builds the three order requests on PlayFreelyApi through the TicketNetWork singleton. Each wraps
 * the id in a one-entry map that PostUtils converts to the request body, and each composes
 * RxSchedulerHelper's transformer onto the stream. Nothing is sent until the caller subscribes.
 * The cancel and delete requests are the same as OrderByTypeModel's, so both screens hit the same
 * endpoints with the same body.
 */
package com.talrolor.venue.activity.order.detail;

import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.PostUtils;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.venue.api.PlayFreelyApi;
import com.talrolor.venue.entity.OrderDetailEntity;

import io.reactivex.Flowable;

import java.util.Collections;

/**
 * Network calls of the venue order detail; each sends the order id as "order_id" in a JSON body.
 */
public class VenueOrderDetailModel implements VenueOrderDetailContract.Model {

    @Override
    public Flowable<TicketResult<OrderDetailEntity>> detail(String order_id) {
        return TicketNetWork.getInstance().configRetrofit(PlayFreelyApi.class)
                .detail(PostUtils.convertMapToBody(Collections.singletonMap("order_id", order_id)))
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult> cancelOrders(String order_id) {
        return TicketNetWork.getInstance().configRetrofit(PlayFreelyApi.class)
                .cancel(PostUtils.convertMapToBody(Collections.singletonMap("order_id", order_id)))
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult> deleteOrders(String order_id) {
        return TicketNetWork.getInstance().configRetrofit(PlayFreelyApi.class)
                .delete(PostUtils.convertMapToBody(Collections.singletonMap("order_id", order_id)))
                .compose(RxSchedulerHelper.getScheduler());
    }
}
