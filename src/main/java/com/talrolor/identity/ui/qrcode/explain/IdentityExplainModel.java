/*
 * Supplies the explanation page's activation request through the shared TicketNetWork client, with
 * RxSchedulerHelper's transformer applied.
 */
package com.talrolor.identity.ui.qrcode.explain;

import com.talrolor.identity.api.IdentityApi;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

public class IdentityExplainModel implements IdentityExplainContract.Model {

    @Override
    public Flowable<TicketResult> activationCode() {
        // configRetrofit is called on every request; nothing is sent until the presenter
        // subscribes.
        return TicketNetWork.getInstance().configRetrofit(IdentityApi.class)
                .sendIdentityCode()
                .compose(RxSchedulerHelper.getScheduler());
    }
}
