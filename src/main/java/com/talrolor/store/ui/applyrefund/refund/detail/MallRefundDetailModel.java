/*
 * Fetches a refund's detail through the StoreApi service, obtained once per model instance from
 * the TicketNetWork singleton. The shared RxSchedulerHelper transformer is applied to the returned
 * Flowable, and the presenter subscribes to the result.
 */
package com.talrolor.store.ui.applyrefund.refund.detail;

import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.store.api.StoreApi;
import com.talrolor.store.bean.MallRefundDetailEntity;

import io.reactivex.Flowable;

public class MallRefundDetailModel implements MallRefundDetailContract.Model {
    private StoreApi homeApi = TicketNetWork.getInstance().configRetrofit(StoreApi.class);


    @Override
    public Flowable<TicketResult<MallRefundDetailEntity>> mallRefundDetail(String refund_id) {
        return homeApi.mallRefundDetail(refund_id).compose(RxSchedulerHelper.getScheduler());
    }

}
