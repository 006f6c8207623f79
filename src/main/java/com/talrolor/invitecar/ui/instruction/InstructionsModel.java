/*
 * Supplies the network call for the instruction screen. It builds the InviteCarApi service through
 * the shared Networks instance and returns the same instruction request the identity model uses,
 * with RxSchedulerHelper's transformer applied.
 */
package com.talrolor.invitecar.ui.instruction;

import com.talrolor.invitecar.api.InviteCarApi;
import com.talrolor.invitecar.entity.InvitecarInstructionEntity;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;

import io.reactivex.Flowable;

public class InstructionsModel implements InstructionsContract.Model {

    @Override
    public Flowable<Result<InvitecarInstructionEntity>> invitecarInstruction() {
        // Returns the Flowable without subscribing; the request runs only when the presenter
        // subscribes to it.
        return Networks.getInstance().configRetrofit(InviteCarApi.class)
                .invitecarInstruction()
                .compose(RxSchedulerHelper.getScheduler());
    }
}
