/*
 * Implements the booking Model by sending each request through the shared TicketNetWork instance.
 * Every method builds a Retrofit service with configRetrofit, calls one endpoint and applies
 * RxSchedulerHelper's scheduler transformer before handing the Flowable to the presenter. No state
 * is held between calls, so they can be made in any order.
 */
package com.talrolor.hotel.ui.book;

import com.talrolor.hotel.api.HotelApi;
import com.talrolor.hotel.bean.CollectionBean;
import com.talrolor.hotel.bean.CreateOrderBean;
import com.talrolor.hotel.bean.HotelBookPushBean;
import com.talrolor.hotel.bean.HotelBookQueryBean;
import com.talrolor.hotel.bean.HotelPriceInfoBean;
import com.talrolor.hotel.bean.VerifyRoomBean;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.ticket.api.TicketApi;
import com.talrolor.ticket.bean.PartnerListBean;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

import java.util.List;

public class HotelBookModel implements HotelBookContract.Model {

    @Override
    public Flowable<TicketResult<CreateOrderBean>> putOrder(HotelBookPushBean params) {

        // Only this call passes "1.2" to configRetrofit; the two price checks pass "1.1" and the
        // other calls pass no second argument.
        return TicketNetWork.getInstance().configRetrofit(HotelApi.class, "1.2").putOrder(params)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult<VerifyRoomBean>> verifyOrderTotalPrices(HotelBookQueryBean params) {

        return TicketNetWork.getInstance().configRetrofit(HotelApi.class,"1.1").verifyOrderTotalPrices(params)
                .compose(RxSchedulerHelper.getScheduler());

    }

    @Override
    public Flowable<TicketResult<List<HotelPriceInfoBean>>> verifyEverydayPrices(HotelBookQueryBean params) {

        return TicketNetWork.getInstance().configRetrofit(HotelApi.class).verifyEverydayPrices(params)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult<VerifyRoomBean>> verifyCheckDiscountCode(HotelBookQueryBean params) {

        // Uses the same "1.1" setup as the order-price check but calls the
        // verify_order_total_prices endpoint method rather than verifyOrderTotalPrices, and the
        // discount code travels inside the same query bean.
        return TicketNetWork.getInstance().configRetrofit(HotelApi.class,"1.1").verify_order_total_prices(params)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult<PartnerListBean>> getPartners() {

        // Partners come from TicketApi rather than HotelApi, and this is the only call in this
        // class built on that interface.
        return TicketNetWork.getInstance().configRetrofit(TicketApi.class).getPartners()
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult<List<CollectionBean>>> get_collection_data(String product_id) {

        return TicketNetWork.getInstance().configRetrofit(HotelApi.class).get_collection_data(product_id)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult<JsonObject>> getInstructions() {
        return TicketNetWork.getInstance().configRetrofit(HotelApi.class).getInstructions()
                .compose(RxSchedulerHelper.getScheduler());
    }
}
