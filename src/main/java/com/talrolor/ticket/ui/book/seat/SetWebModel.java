/*
 * Sends the confirm-order request through the TicketApi service obtained from the TicketNetWork
 * singleton and applies the shared RxSchedulerHelper transformer to the returned Flowable. The
 * request starts only when the presenter subscribes.
 */
package com.talrolor.ticket.ui.book.seat;

import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.ticket.api.TicketApi;
import com.talrolor.ticket.ui.book.bean.ConfirmOrderData;
import com.talrolor.ticket.ui.book.bean.ConfirmOrderDataParam;

import io.reactivex.Flowable;

public class SetWebModel implements SeatWebContract.Model {

    @Override
    public Flowable<TicketResult<ConfirmOrderData>> getConfirmOrderData(ConfirmOrderDataParam dataParam) {
        return TicketNetWork.getInstance().configRetrofit(TicketApi.class)
                .getConfirmOrderData(dataParam)
                .compose(RxSchedulerHelper.getScheduler());
    }

}
