/*
 * Builds the two paged collection requests on the MineApi service. getCollectionList goes through
 * the Networks Retrofit setup and yields a Result wrapper. getCollectionListByType goes through
 * TicketNetWork and yields a TicketResult wrapper. Both apply RxSchedulerHelper's scheduler
 * transformer before the Flowable is returned.
 */
package com.talrolor.mine.ui.collect.fragment;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.mine.api.MineApi;
import com.talrolor.mine.bean.CollectBean;

import io.reactivex.Flowable;

import java.util.List;

public class CollectModel implements CollectContract.Model {


    @Override
    public Flowable<Result<List<CollectBean>>>  getCollectionList(int type, int page) {
        return Networks.getInstance().configRetrofit(MineApi.class)
                .getCollectList(type,page)
                .compose(RxSchedulerHelper.<Result<List<CollectBean>>>getScheduler());
    }

    @Override
    public Flowable<TicketResult<List<CollectBean>>>  getCollectionListByType(int type, int page) {
        return TicketNetWork.getInstance().configRetrofit(MineApi.class)
                .getCollectionListByType(type,page)
                .compose(RxSchedulerHelper.<TicketResult<List<CollectBean>> >getScheduler());
    }
}
