/*
 * Builds the InviteCarApi service from the shared TicketNetWork instance on each call, asks it for
 * the instructions of the given type, and applies RxSchedulerHelper's scheduler transformer before
 * the presenter subscribes.
 */
package com.talrolor.invitecar.ui.home;

import com.talrolor.invitecar.api.InviteCarApi;
import com.talrolor.invitecar.entity.InvitecarInstructionEntity;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

public class InstructionsModel implements InstructionsContract.Model {

    @Override
    public Flowable<TicketResult<InvitecarInstructionEntity>> invitecarInstruction(int type) {
        return TicketNetWork.getInstance().configRetrofit(InviteCarApi.class).invitecarInstruction(type).compose(RxSchedulerHelper.getScheduler());

    }
}
