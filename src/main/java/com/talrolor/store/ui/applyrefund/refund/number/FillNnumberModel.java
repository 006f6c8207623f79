/*
 * Sends the tracking-number request through a StoreApi built from the shared TicketNetWork
 * Retrofit setup.
 */
package com.talrolor.store.ui.applyrefund.refund.number;

import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.store.api.StoreApi;
import com.talrolor.store.bean.ExpressNumberBody;

import io.reactivex.Flowable;

public class FillNnumberModel implements FillNnumberContract.Model {

    private StoreApi homeApi;

    {
        // The instance initializer builds the API once per model instance, before any call to
        // expressNumber.
        homeApi = TicketNetWork.getInstance().configRetrofit(StoreApi.class);
    }


    @Override
    public Flowable<TicketResult> expressNumber(ExpressNumberBody data) {
        // The stream returned here already has the RxSchedulerHelper transformer applied, so the
        // presenter only adds lifecycle binding and subscribes.
        return homeApi.expressNumber(data).compose(RxSchedulerHelper.<TicketResult>getScheduler());
    }
}
