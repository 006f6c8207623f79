/*
 * Builds the hot tag request from the TakeawayApi service obtained through the TicketNetWork
 * singleton's configRetrofit and applies the scheduler transformer returned by RxSchedulerHelper.
 */
package com.talrolor.takeaway.ui.search.detail.main;

import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.model.BaseEntity;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.takeaway.api.TakeawayApi;

import io.reactivex.Flowable;

import java.util.List;

public class RestaurantSearchModel implements RestaurantSearchContract.Model {

    @Override
    public Flowable<TicketResult<List<BaseEntity>>> getRestaurantHotTabs(String ticket) {
        return TicketNetWork.getInstance().configRetrofit(TakeawayApi.class).getRestaurantHotTabs(ticket).compose(RxSchedulerHelper.getScheduler());
    }
}
