/*
 * Sends the refund screen's two requests through a HotelApi service built by TicketNetWork, which
 * is why responses come back as TicketResult rather than Result. The Retrofit service is
 * configured again on every call, and each request gets the shared scheduler transformer before
 * the presenter subscribes.
 */
package com.talrolor.hotel.ui.order.refund;

import com.talrolor.hotel.api.HotelApi;
import com.talrolor.hotel.bean.PostRefundBean;
import com.talrolor.hotel.bean.RefundDetailBean;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

public class OrderRefundModel implements OrderRefundContract.Model {

    @Override
    public Flowable<TicketResult<RefundDetailBean>> get_refund_details(String order_id) {
        return TicketNetWork.getInstance().configRetrofit(HotelApi.class).get_refund_details(order_id).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult> post_refund(PostRefundBean postRefundBean) {
        // The PostRefundBean is handed to the service unchanged, carrying the order id and the
        // ticked reasons.
        return TicketNetWork.getInstance().configRetrofit(HotelApi.class).post_refund(postRefundBean).compose(RxSchedulerHelper.getScheduler());
    }
}
