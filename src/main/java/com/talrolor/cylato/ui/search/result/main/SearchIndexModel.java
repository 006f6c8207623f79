/*
 * Supplies the contract's two network calls, each fetched from TicketNetWork's HomeApi and wrapped
 * with RxSchedulerHelper's scheduler transformer before it reaches the presenter.
 */
package com.talrolor.cylato.ui.search.result.main;

import com.talrolor.cylato.api.HomeApi;
import com.talrolor.cylato.model.KeyWordsBean;
import com.talrolor.cylato.model.KeyWordsEntity;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

import java.util.List;

public class SearchIndexModel implements SearchIndexContract.Model {

    @Override
    public Flowable<TicketResult<List<KeyWordsEntity>>> searchList(String word, int citycode, int cut, double long1, double lat1) {
        // The result search configures HomeApi with the extra "1.2" argument to configRetrofit,
        // while the keyword call below uses the one-argument form.
        return TicketNetWork.getInstance().configRetrofit(HomeApi.class,"1.2")
                .getHomeSearch(word,citycode,cut,long1,lat1)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult<List<KeyWordsBean>>> get_search_keywords() {
        return TicketNetWork.getInstance().configRetrofit(HomeApi.class)
                .search_keywords()
                .compose(RxSchedulerHelper.getScheduler());
    }


}
