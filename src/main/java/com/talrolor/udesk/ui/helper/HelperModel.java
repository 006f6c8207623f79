/*
 * Builds the two requests for the help screen from HelperApi: the categories go through the
 * Networks client and the titles through the TicketNetWork client. Each Flowable is composed with
 * RxSchedulerHelper's scheduler transformer, so the presenter only needs to subscribe.
 */
package com.talrolor.udesk.ui.helper;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.udesk.bean.DataBean;
import com.talrolor.udesk.bean.TitleBean;
import com.talrolor.udesk.net.HelperApi;

import io.reactivex.Flowable;

import java.util.List;

public class HelperModel implements HelperContract.Model {
    @Override
    public Flowable<Result<DataBean>> getCategorise() {
        return Networks.getInstance().configRetrofit(HelperApi.class)
                .getCategorise().compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult<List<TitleBean>>> getTitle() {
        return TicketNetWork.getInstance().configRetrofit(HelperApi.class)
                .getTitles()
                .compose(RxSchedulerHelper.getScheduler());
    }
}
