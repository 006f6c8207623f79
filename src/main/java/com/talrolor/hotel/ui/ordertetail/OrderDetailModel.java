/*
 * Supplies the order-detail screen's data calls as Flowables. Four of them go through one HotelApi
 * Retrofit service, and the activity list goes through a TicketApi service from the separate
 * TicketNetWork client. Each stream is passed through RxSchedulerHelper.getScheduler() before it
 * goes back to the presenter, which subscribes to it.
 */
package com.talrolor.hotel.ui.ordertetail;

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
     * Built once when the model is created and shared by the four order calls; getIndexData does
     * not use it.
     */
    private HotelApi artsApi = Networks.getInstance().configRetrofit(HotelApi.class);


    @Override
    public Flowable<Result<OldOrderDetailBean>> get_details(String order_sn) {
        return artsApi.get_details_order(order_sn).compose(RxSchedulerHelper.<Result<OldOrderDetailBean>>getScheduler());
    }

    @Override
    public Flowable<Result<List<HotelPriceInfoBean>>> particulars(String goods_id) {
        // The goods id is sent together with the fixed second argument "2.1", and the price rows
        // come back as a list.
        return artsApi.particulars(goods_id, "2.1").compose(RxSchedulerHelper.<Result<List<HotelPriceInfoBean>>>getScheduler());
    }

    @Override
    public Flowable<Result> put_cancelOrder(String order_sn) {
        return artsApi.put_cancelOrder(order_sn).compose(RxSchedulerHelper.<Result>getScheduler());
    }

    @Override
    public Flowable<Result> put_deleteOrder(String order_sn) {
        return artsApi.put_deleteOrder(order_sn).compose(RxSchedulerHelper.<Result>getScheduler());
    }

    @Override
    public Flowable<TicketResult<List<ActivityBaseBean>>> getIndexData() {
        // The TicketApi service is requested from TicketNetWork again on each call rather than
        // kept in a field.
        return TicketNetWork.getInstance().configRetrofit(TicketApi.class)
                .hotActivityList()
                .compose(RxSchedulerHelper.<TicketResult<List<ActivityBaseBean>>>getScheduler());
    }
}
