/*
 * Fetches one page of activities for a coupon from the TicketApi Retrofit service built by the
 * TicketNetWork singleton. The request is passed through the shared RxSchedulerHelper transformer
 * for threading, and the presenter subscribes to the result.
 */
package com.talrolor.ticket.ui.coupon;

import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.ticket.api.TicketApi;
import com.talrolor.ticket.bean.ActivityItemBean;

import io.reactivex.Flowable;

import java.util.List;

public class CouponActivityListModel implements CouponActivityListContract.Model {

    @Override
    public Flowable<TicketResult<List<ActivityItemBean>>> getActivities(int page, String couponId) {
        return TicketNetWork.getInstance()
                .configRetrofit(TicketApi.class)
                .activityList(page,couponId)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
