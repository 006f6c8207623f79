/*
 * Runs the keyword search through the HomeApi Retrofit interface configured with "1.2" and returns
 * it as a Flowable. RxSchedulerHelper applies its schedulers before the presenter subscribes.
 */
package com.talrolor.cylato.ui.search.result.restaurant;

import com.talrolor.cylato.api.HomeApi;
import com.talrolor.cylato.model.KeyWordsEntity;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

import java.util.List;

public class SearchRestaurantModel implements SearchRestaurantContract.Model {

    @Override
    public Flowable<TicketResult<List<KeyWordsEntity>>> search_dataList(String keyword, int type, String address_id, int current) {
        // getHomeSearch takes the address id before the type, unlike the order of this method's
        // parameters.
        return TicketNetWork.getInstance().configRetrofit(HomeApi.class, "1.2")
                .getHomeSearch(keyword, address_id, type, current).compose(RxSchedulerHelper.getScheduler());
    }
}
