/*
 * Builds the HomeApi Retrofit service from the TicketNetWork singleton and returns its
 * search_keywords request as a Flowable with RxSchedulerHelper's scheduler transformer applied,
 * for the presenter to subscribe to.
 */
package com.talrolor.cylato.ui.search.main;

import com.talrolor.cylato.api.HomeApi;
import com.talrolor.cylato.model.KeyWordsBean;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

import java.util.List;

public class SearchMainModel implements SearchMainContract.Model{
    @Override
    public Flowable<TicketResult<List<KeyWordsBean>>> get_search_keywords() {
        return TicketNetWork.getInstance().configRetrofit(HomeApi.class)
                .search_keywords()
                .compose(RxSchedulerHelper.getScheduler());
    }
}
