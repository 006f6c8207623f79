/*
 * Provides the presenter's two network calls: the coupon list for an order and the server check of
 * a chosen set. Each is a Flowable from the TicketApi service, with RxSchedulerHelper's scheduler
 * transformer applied.
 */
package com.talrolor.ticket.ui.coupon.use;

import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.ticket.api.TicketApi;
import com.talrolor.ticket.ui.book.bean.ConfirmOrderDataParam;
import com.talrolor.ticket.ui.coupon.use.bean.CheckCouponParam;
import com.talrolor.ticket.ui.coupon.use.bean.CheckCouponResponse;
import com.talrolor.ticket.ui.coupon.use.bean.UseCouponBean;

import io.reactivex.Flowable;

import java.util.List;

public class ActivityUseCouponListModel implements ActivityUseCouponContract.Model {

    /**
     * Posts the order data and yields the raw coupon list wrapped in a TicketResult.
     */
    @Override
    public Flowable<TicketResult<List<UseCouponBean>>> couponList(ConfirmOrderDataParam dataParam) {
        return TicketNetWork.getInstance().configRetrofit(TicketApi.class)
                .couponList(dataParam).compose(RxSchedulerHelper.getScheduler());
    }

    /**
     * Posts the chosen coupons and seats; the reply carries the checked result for the order.
     */
    @Override
    public Flowable<TicketResult<CheckCouponResponse>> checkActivityCoupon(CheckCouponParam param) {
        return TicketNetWork.getInstance().configRetrofit(TicketApi.class)
                .checkCoupon(param).compose(RxSchedulerHelper.getScheduler());
    }

}
