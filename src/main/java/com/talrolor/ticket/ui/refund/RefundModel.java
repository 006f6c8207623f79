/*
 * Builds each refund request from the TicketNetWork singleton's Retrofit TicketApi service and
 * applies RxSchedulerHelper's scheduler transformer, so the presenter gets a Flowable it can
 * subscribe to directly. The three methods differ only in the TicketApi call and the body they
 * pass, and none keeps state.
 */
package com.talrolor.ticket.ui.refund;

import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.ticket.api.TicketApi;
import com.talrolor.ticket.bean.RefundBean;
import com.talrolor.ticket.ui.refund.bean.CheckRefundData;
import com.talrolor.ticket.ui.refund.bean.PostRefundData;
import com.talrolor.ticket.ui.refund.bean.RefundAmountBean;

import io.reactivex.Flowable;

public class RefundModel implements RefundContract.Model {

    @Override
    public Flowable<TicketResult<RefundBean>> getRefundInfoData(String orderId) {
        return TicketNetWork.getInstance().configRetrofit(TicketApi.class)
                .getRefundInfoData(orderId)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult> applyUnsubscribeTicket(PostRefundData postRefundData) {
        // The raw TicketResult carries no typed payload; the presenter reads only its message.
        return TicketNetWork.getInstance().configRetrofit(TicketApi.class)
                .applyUnsubscribeTicket(postRefundData)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult<RefundAmountBean>> culRefundAmount(CheckRefundData checkRefundData) {
        return TicketNetWork.getInstance().configRetrofit(TicketApi.class)
                .culRefundAmount(checkRefundData)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
