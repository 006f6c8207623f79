/*
 * Supplies the area list by creating the HomeApi Retrofit service through TicketNetWork and
 * applying the scheduler transformer from RxSchedulerHelper before returning the Flowable.
 */
package com.talrolor.cylato.ui.guide;

import com.talrolor.cylato.api.HomeApi;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.model.AreaBean;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

import java.util.List;

public class SplashModel implements SplashContract.Model {

    @Override
    public Flowable<TicketResult<List<AreaBean>>> getAreaList() {
        return TicketNetWork.getInstance().configRetrofit(HomeApi.class).getAreaList()
                .compose(RxSchedulerHelper.<TicketResult<List<AreaBean>>>getScheduler());
    }
}
