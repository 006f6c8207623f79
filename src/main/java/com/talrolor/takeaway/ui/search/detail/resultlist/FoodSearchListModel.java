/*
 * Fetches search results for the presenter: it builds the TakeawayApi service through
 * TicketNetWork, calls its restaurant search with the six parameters in the same order, and
 * applies RxSchedulerHelper's scheduler transform to the returned Flowable.
 */
package com.talrolor.takeaway.ui.search.detail.resultlist;

import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.takeaway.api.TakeawayApi;
import com.talrolor.takeaway.bean.RestaurantFoodEntity;

import io.reactivex.Flowable;

import java.util.List;

public class FoodSearchListModel implements FoodSearchListContract.Model {
    @Override
    public Flowable<TicketResult<List<RestaurantFoodEntity>>> search_dataList(String restaurant_id, String key_word, String delivery_address_id, int status, String mSelect_date, String mSelect_time) {
        return TicketNetWork.getInstance().configRetrofit(TakeawayApi.class).search_restaurant_dataList(restaurant_id,key_word,delivery_address_id,status,mSelect_date,mSelect_time).compose(RxSchedulerHelper.getScheduler());

    }
}
