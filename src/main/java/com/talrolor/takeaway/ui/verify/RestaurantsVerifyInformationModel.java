/*
 * Sends each order-verification request through the TicketNetWork singleton's Retrofit service for
 * TakeawayApi. Every result is composed with RxSchedulerHelper's scheduler, so callers get a
 * Flowable ready to subscribe to and nothing runs until they do.
 */
package com.talrolor.takeaway.ui.verify;

import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.takeaway.api.TakeawayApi;
import com.talrolor.takeaway.bean.DateTimeBean;
import com.talrolor.takeaway.bean.RestaurantCreatOrderBody;
import com.talrolor.takeaway.bean.ReviewOrderBody;
import com.talrolor.takeaway.bean.ReviewOrderEntity;

import io.reactivex.Flowable;

import java.util.List;

public class RestaurantsVerifyInformationModel implements RestaurantsVerifyInformationContract.Model {

    @Override
    public Flowable<TicketResult<ReviewOrderEntity>> reviewOrderBody(ReviewOrderBody reviewOrderBody) {
        // configRetrofit is called again for each request rather than kept in a field.
        return TicketNetWork.getInstance().configRetrofit(TakeawayApi.class).reviewOrderBody(reviewOrderBody)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult<List<DateTimeBean>>> getDeliveryTime(String id, String date) {
        return TicketNetWork.getInstance().configRetrofit(TakeawayApi.class).getDeliveryTime(id, date)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult<Object>> restaurantCreateOrder(RestaurantCreatOrderBody restaurantCreatOrderBody) {
        return TicketNetWork.getInstance().configRetrofit(TakeawayApi.class).restaurantCreateOrder(restaurantCreatOrderBody)
                .compose(RxSchedulerHelper.getScheduler());
    }


}
