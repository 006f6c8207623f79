/*
 * Sends the invite post through the Retrofit interface InviteCarApi, built by TicketNetWork, and
 * returns the response as a Flowable.
 */
package com.talrolor.invitecar.ui.add;

import com.talrolor.invitecar.api.InviteCarApi;
import com.talrolor.invitecar.entity.InvitePostEntity;
import com.talrolor.invitecar.entity.InviteResponseEntity;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

public class AddInviteModel implements AddInviteContract.Model {

    @Override
    public Flowable<TicketResult<InviteResponseEntity>> inviteOrder(InvitePostEntity entity) {
        // The API is configured on each call. The compose step applies the shared
        // RxSchedulerHelper transformer before the presenter subscribes.
        return TicketNetWork.getInstance().configRetrofit(InviteCarApi.class)
                .inviteOrder(entity).compose(RxSchedulerHelper.getScheduler());
    }
}
