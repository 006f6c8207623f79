/*
 * Builds the order tab's requests on PlayFreelyApi through the TicketNetWork singleton, each
 * composed with RxSchedulerHelper's transformer. Listing passes its arguments directly to the
 * endpoint. Cancel and delete wrap the id in an immutable one-entry map that PostUtils turns into
 * the body; these are the same requests VenueOrderDetailModel sends.
 */
package com.talrolor.venue.activity.order.list.fragment;

import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.PostUtils;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.venue.api.PlayFreelyApi;
import com.talrolor.venue.entity.OrderItemEntity;

import io.reactivex.Flowable;

import java.util.Collections;
import java.util.List;

/**
 * Network calls of one order tab: a page of orders of a status, cancelling and deleting an order
 * (its id sent as "order_id" in a JSON body).
 */
public class OrderByTypeModel implements OrderByTypeContract.Model {

    @Override
    public Flowable<TicketResult<List<OrderItemEntity>>> getOrders(String status, int page) {
        return TicketNetWork.getInstance().configRetrofit(PlayFreelyApi.class).getOrders(status, page)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult> cancelOrders(String orderId) {
        return TicketNetWork.getInstance().configRetrofit(PlayFreelyApi.class)
                .cancel(PostUtils.convertMapToBody(Collections.singletonMap("order_id", orderId)))
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult> deleteOrders(String orderId) {
        return TicketNetWork.getInstance().configRetrofit(PlayFreelyApi.class)
                .delete(PostUtils.convertMapToBody(Collections.singletonMap("order_id", orderId)))
                .compose(RxSchedulerHelper.getScheduler());
    }
}
