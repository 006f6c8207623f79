/*
 * Builds the TakeawayApi service from TicketNetWork on each call and returns its Flowable with the
 * shared scheduler transformer applied. Arguments pass through unchanged and in order. The
 * returned Flowable is not subscribed here; the presenter does that.
 */
package com.talrolor.takeaway.ui.search.list.resultlist;

import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.takeaway.api.TakeawayApi;
import com.talrolor.takeaway.bean.RestaurantSearchDataEntity;
import com.talrolor.takeaway.bean.SearchConditionsBean;

import io.reactivex.Flowable;

import java.util.List;

public class RestaurantSearchListModel implements RestaurantSearchListContract.Model {

    @Override
    public Flowable<TicketResult<List<SearchConditionsBean>>> search_conditions() {
        return TicketNetWork.getInstance().configRetrofit(TakeawayApi.class).search_conditions().compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult<RestaurantSearchDataEntity>> search_dataList(String keywords, int sort, int status, String address_id, String date, String time) {
        // Sort, status, date and time reach the API exactly as the fragment gave them, nulls
        // included.
        return TicketNetWork.getInstance().configRetrofit(TakeawayApi.class).search_dataList(keywords, sort, status, address_id, date, time)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
