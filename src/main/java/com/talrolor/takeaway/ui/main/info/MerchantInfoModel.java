/*
 * Builds the restaurant-details request through the shared TicketNetWork. A TakeawayApi proxy from
 * configRetrofit is called with the seven arguments in the same order and wrapped with
 * RxSchedulerHelper's scheduler transformer. The presenter then subscribes to the returned
 * Flowable.
 */
package com.talrolor.takeaway.ui.main.info;

import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.takeaway.api.TakeawayApi;
import com.talrolor.takeaway.bean.RestaurantDetailsEntity;

import io.reactivex.Flowable;

public class MerchantInfoModel implements MerchantInfoContract.Model {
    @Override
    public Flowable<TicketResult<RestaurantDetailsEntity>> restaurantsDetails(String id,String CALL_SOURCE, String RESTAURANTS_ID, String DELIVERY_ADDRESS_ID, String USE_STATUS, String SELECT_DATE, String SELECT_TIME) {


        Flowable<TicketResult<RestaurantDetailsEntity>> ticketResultFlowable = TicketNetWork.getInstance()
                .configRetrofit(TakeawayApi.class)
                .restaurantsDetails(id,CALL_SOURCE,RESTAURANTS_ID,DELIVERY_ADDRESS_ID,USE_STATUS,SELECT_DATE,SELECT_TIME)
                .compose(RxSchedulerHelper.getScheduler());
        return ticketResultFlowable;
    }
}
