/*
 * Implements the confirm screen's model as thin wrappers over TicketApi: each method builds the
 * Retrofit service, calls the matching endpoint and applies RxSchedulerHelper.getScheduler(), so
 * the presenter subscribes without setting threads itself. No state is kept between calls.
 */
package com.talrolor.ticket.ui.order.confirm;

import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.ticket.api.TicketApi;
import com.talrolor.ticket.bean.PartnerListBean;
import com.talrolor.ticket.bean.RefundRuleBean;
import com.talrolor.ticket.ui.book.bean.ConfirmOrderDataParam;
import com.talrolor.ticket.ui.coupon.use.bean.CheckCouponParam;
import com.talrolor.ticket.ui.coupon.use.bean.CheckCouponResponse;
import com.talrolor.ticket.ui.order.bean.CancelLockBean;
import com.talrolor.ticket.ui.order.bean.SubmitOrderParam;
import com.talrolor.ticket.ui.order.bean.SubmitResponseBean;

import io.reactivex.Flowable;

public class ConfirmOrderModel implements ConfirmOrderContract.Model {

    /**
     * Asks TicketNetWork for the service on every call instead of holding it, so each request uses
     * whatever configuration TicketNetWork has at that moment.
     */
    private TicketApi api() {
        return TicketNetWork.getInstance().configRetrofit(TicketApi.class);
    }

    @Override
    public Flowable<TicketResult<PartnerListBean>> getPartners() {
        return api().getPartners().compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult<RefundRuleBean>> getRefundRuleByTicketList(ConfirmOrderDataParam param) {
        return api().getRefundRuleByTicketList(param).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult<CheckCouponResponse>> checkCoupon(CheckCouponParam param) {
        return api().checkCoupon(param).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult<SubmitResponseBean>> submitOrder(SubmitOrderParam param) {
        return api().submitOrder(param).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult> cancelLockSeat(CancelLockBean param) {
        // Matches the contract's raw TicketResult; no record is expected back from the unlock.
        return api().cancelLockSeat(param).compose(RxSchedulerHelper.getScheduler());
    }
}
