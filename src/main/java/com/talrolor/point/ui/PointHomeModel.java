/*
 * Supplies the point home request as a Flowable from the shared Retrofit client, with the
 * schedulers applied by RxSchedulerHelper.
 */
package com.talrolor.point.ui;

import com.talrolor.api.PointApi;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.point.bean.PointBean;

import io.reactivex.Flowable;

public class PointHomeModel implements PointHomeContract.Model {

    @Override
    public Flowable<TicketResult<PointBean>> getPointHome() {
        // Callers get a ready-to-subscribe stream and do not need to add their own threading.
        return TicketNetWork.getInstance().configRetrofit(PointApi.class)
                .getPointHome()
                .compose(RxSchedulerHelper.getScheduler());

    }

}
