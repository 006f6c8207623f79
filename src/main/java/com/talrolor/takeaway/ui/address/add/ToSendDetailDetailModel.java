/*
 * Builds the create and update address requests on TakeawayApi through TicketNetWork, and composes
 * each with the scheduler transformer from RxSchedulerHelper. The presenter subscribes to the
 * returned streams.
 */
package com.talrolor.takeaway.ui.address.add;

import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.takeaway.api.TakeawayApi;
import com.talrolor.takeaway.bean.SetAddressBody;

import io.reactivex.Flowable;

public class ToSendDetailDetailModel implements ToSendDetailContract.Model {
    @Override
    public Flowable<TicketResult> setAddress(SetAddressBody body) {
        // configRetrofit is called again on every request rather than cached here.
        return TicketNetWork.getInstance().configRetrofit(TakeawayApi.class).setAddress(body)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult> update_address(SetAddressBody body) {
        // Same pipeline as setAddress, differing only in the API method called.
        return TicketNetWork.getInstance().configRetrofit(TakeawayApi.class).update_address(body)
                .compose(RxSchedulerHelper.getScheduler());
    }


}
