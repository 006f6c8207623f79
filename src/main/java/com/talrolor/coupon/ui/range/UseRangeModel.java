/*
 * Builds the coupon-range request through TicketNetWork's Retrofit instance for PointApi and
 * applies RxSchedulerHelper's scheduler transformer. The Flowable it returns does nothing until
 * the presenter subscribes.
 */
package com.talrolor.coupon.ui.range;

import com.talrolor.api.PointApi;
import com.talrolor.coupon.bean.UseRangeBean;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

public class UseRangeModel implements UseRangeContract.Model {

    @Override
    public Flowable<TicketResult<UseRangeBean>> range(String couponId) {
        return TicketNetWork.getInstance().configRetrofit(PointApi.class)
                .range(couponId)
                .compose(RxSchedulerHelper.getScheduler());
    }

}
