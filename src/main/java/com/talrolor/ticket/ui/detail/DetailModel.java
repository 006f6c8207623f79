/*
 * Builds each request through TicketNetWork's configured TicketApi and composes it with
 * RxSchedulerHelper's transformer. Each Flowable is returned without being subscribed.
 */
package com.talrolor.ticket.ui.detail;

import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.ticket.api.TicketApi;
import com.talrolor.ticket.ui.detail.bean.CollectionData;
import com.talrolor.ticket.ui.detail.bean.DetailBean;

import io.reactivex.Flowable;

public class DetailModel implements DetailContract.Model {

    @Override
    public Flowable<TicketResult<DetailBean>> getActivityDetail(String id) {
        // configRetrofit is called for every request; no API instance is kept in a field.
        return TicketNetWork.getInstance().configRetrofit(TicketApi.class)
                .getActivityDetail(id)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult> collectActivity(String id, int collectType) {
        // The id and collectType travel in a CollectionData body rather than as separate
        // arguments.
        return TicketNetWork.getInstance().configRetrofit(TicketApi.class)
                .collectActivity(new CollectionData(id, collectType))
                .compose(RxSchedulerHelper.getScheduler());
    }
}
