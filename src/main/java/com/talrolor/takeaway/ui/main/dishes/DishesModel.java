/*
 * Builds the two dish-screen requests through the shared TicketNetWork singleton. Each method gets
 * a TakeawayApi proxy from configRetrofit and calls the matching endpoint with the caller's
 * arguments unchanged. It then applies RxSchedulerHelper's scheduler transformer and returns the
 * Flowable for the presenter to subscribe to.
 */
package com.talrolor.takeaway.ui.main.dishes;

import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.takeaway.api.TakeawayApi;
import com.talrolor.takeaway.bean.DishesEntity;
import com.talrolor.takeaway.bean.PostCartRequestBody;
import com.talrolor.takeaway.bean.PostCartResponseEntity;

import io.reactivex.Flowable;

import java.util.List;

public class DishesModel implements DishesContract.Model {

    @Override
    public Flowable<TicketResult<List<DishesEntity>>> dishes(String RESTAURANTS_ID, String CATEGORY_ID, int pageNum, String NAME, String SORT) {


        // pageNum and the filter strings are passed through exactly as given, so paging defaults
        // and empty filters are settled by the caller and the API.
        Flowable<TicketResult<List<DishesEntity>>> ticketResultFlowable = TicketNetWork.getInstance()
                .configRetrofit(TakeawayApi.class)
                .dishes(RESTAURANTS_ID, CATEGORY_ID, pageNum, NAME, SORT)
                .compose(RxSchedulerHelper.getScheduler());
        return ticketResultFlowable;
    }

    @Override
    public Flowable<TicketResult<PostCartResponseEntity>> postCart(PostCartRequestBody requestBody) {


        // The request body is forwarded as is, and any checks on its contents happen outside this
        // method.
        Flowable<TicketResult<PostCartResponseEntity>> ticketResultFlowable = TicketNetWork.getInstance()
                .configRetrofit(TakeawayApi.class)
                .postCart(requestBody)
                .compose(RxSchedulerHelper.getScheduler());
        return ticketResultFlowable;
    }
}
