/*
 * Fetches one refund's details by id through the store API built from the shared network client,
 * with the shared scheduler transformer applied to the stream. The id goes straight into the API
 * call rather than into a JSON body.
 */
package com.talrolor.store.ui.orders.refund.detail;

import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.store.api.StoreApi;
import com.talrolor.store.bean.RefundDetailEntity;

import io.reactivex.Flowable;

public class RefundDetailModel implements RefundDetailContract.Model{
    private StoreApi homeApi;

    public RefundDetailModel() {
        homeApi = TicketNetWork.getInstance().configRetrofit(StoreApi.class);

    }

    @Override
    public Flowable<TicketResult<RefundDetailEntity>> refundDetail(String id) {
        return homeApi.refundDetail(id)
                .compose(RxSchedulerHelper.getScheduler());
    }

}
