/*
 * Builds the three network requests behind the takeaway list, each through the TakeawayApi service
 * that the TicketNetWork singleton configures. Each Flowable passes through RxSchedulerHelper's
 * transformer before the presenter subscribes. Each returns the TicketResult wrapper for the
 * presenter to read.
 */
package com.talrolor.takeaway.ui.home.list;

import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.takeaway.api.TakeawayApi;
import com.talrolor.takeaway.bean.DateTimeBean;
import com.talrolor.takeaway.bean.SearchConditionsBean;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

import java.util.List;

public class TakeawayListModel implements TakeawayListContract.Model {
    @Override
    public Flowable<TicketResult<JsonObject>> restaurant_list(int page, final int sort, String type, String address_id, String date, String time) {
        // Arguments pass through unchanged; sort, mode, address id, date and time mirror the
        // fragment's fields.
        return TicketNetWork.getInstance().configRetrofit(TakeawayApi.class).takeout_restaurants(page,sort,type,address_id,date,time).
                compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult<List<SearchConditionsBean>>> search_conditions() {
        return TicketNetWork.getInstance().configRetrofit(TakeawayApi.class).search_conditions().
                compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult<List<DateTimeBean>>> getDeliveryTime(String status) {
        return TicketNetWork.getInstance().configRetrofit(TakeawayApi.class).getDeliveryTime(status).
                compose(RxSchedulerHelper.getScheduler());
    }
}
