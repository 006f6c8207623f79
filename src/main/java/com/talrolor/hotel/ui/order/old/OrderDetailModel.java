/*
 * Wraps the old hotel order-detail requests as Flowables, applying RxSchedulerHelper's scheduler
 * transformer to each one before handing it to the presenter. Four methods share one HotelApi
 * service built through Networks when the model is created, and their responses come back as
 * Result. getIndexData instead builds a TicketApi service through TicketNetWork on every call, so
 * its response type is TicketResult.
 */
package com.talrolor.hotel.ui.order.old;

import com.talrolor.hotel.api.HotelApi;
import com.talrolor.hotel.bean.HotelPriceInfoBean;
import com.talrolor.hotel.ui.order.old.bean.OldOrderDetailBean;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.ticket.api.TicketApi;
import com.talrolor.ticket.bean.ActivityBaseBean;

import io.reactivex.Flowable;

import java.util.List;

public class OrderDetailModel implements OrderDetailContract.Model {

    /**
     * Created once per model instance at field initialisation and shared by the four order calls,
     * so no order method rebuilds the Retrofit service.
     */
    private HotelApi artsApi = Networks.getInstance().configRetrofit(HotelApi.class);

    public Flowable<Result<OldOrderDetailBean>> get_details(String orderId) {
        return artsApi.get_details_order(orderId).compose(RxSchedulerHelper.getScheduler());
    }

    public Flowable<Result<List<HotelPriceInfoBean>>> particulars(String orderId) {
        // Besides the order id, the second argument is a fixed string that is sent unchanged on
        // every call.
        return artsApi.particulars(orderId, "2.1").compose(RxSchedulerHelper.getScheduler());
    }

    public Flowable<Result> put_cancelOrder(String orderId) {
        return artsApi.put_cancelOrder(orderId).compose(RxSchedulerHelper.getScheduler());
    }

    public Flowable<Result> put_deleteOrder(String orderId) {
        return artsApi.put_deleteOrder(orderId).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult<List<ActivityBaseBean>>> getIndexData() {
        // The ticket service is configured again on each call rather than kept in a field.
        return TicketNetWork.getInstance().configRetrofit(TicketApi.class).hotActivityList().compose(RxSchedulerHelper.getScheduler());
    }
}
