/*
 * Builds the two network calls for the refund screen. Each call gets a TakeawayApi client from the
 * TicketNetWork singleton and invokes the matching endpoint. It then applies the shared
 * RxSchedulerHelper transformer, so the presenter receives a Flowable that is ready to subscribe
 * to. No state is kept between calls.
 */
package com.talrolor.takeaway.ui.refund;

import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.takeaway.api.TakeawayApi;
import com.talrolor.takeaway.bean.TakeAwayAfterSaleBody;
import com.talrolor.takeaway.bean.TakeAwayAfterSaleEntity;
import com.talrolor.takeaway.bean.TakeAwayAfterSaleReasonEntity;

import io.reactivex.Flowable;

public class TakeAwayAfterSaleModel implements TakeAwayAfterSaleContract.Model {
    @Override
    public Flowable<TicketResult<TakeAwayAfterSaleReasonEntity>> takeAwayAfterSaleReason() {
        // The TakeawayApi client is configured again on every call, not cached here.
        return TicketNetWork.getInstance().configRetrofit(TakeawayApi.class).takeAwayAfterSaleReason()
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult<TakeAwayAfterSaleEntity>> takeAwayAfterSale(TakeAwayAfterSaleBody body) {
        return TicketNetWork.getInstance().configRetrofit(TakeawayApi.class).takeAwayAfterSale(body)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
