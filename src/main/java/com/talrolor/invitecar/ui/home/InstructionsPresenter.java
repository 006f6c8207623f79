/*
 * Loads the instructions for a type: it shows loading, subscribes to the model's request through
 * the view's bindToLifecycle transformer, and hides loading in onFinish however the request ends.
 */
package com.talrolor.invitecar.ui.home;

import com.talrolor.invitecar.entity.InvitecarInstructionEntity;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;

public class InstructionsPresenter extends InstructionsContract.Presenter {

    @Override
    void invitecarInstruction(int type) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.invitecarInstruction(type).compose(mView.bindToLifecycle()).subscribe(new TicketSubscriber<TicketResult<InvitecarInstructionEntity>>() {
                @Override
                protected void onSuccess(TicketResult<InvitecarInstructionEntity> result) {
                    if (mView != null) {
                        // Only the invite-rules string of the records is passed on, so the view
                        // receives text, not the entity.
                        mView.invitecarInstruction(result.getData().getRecords().getInviteRules());
                    }
                }

                @Override
                protected void onFail(NetException e) {
                    if (mView != null) {
                        // A failure shows the exception's message as a short toast.
                        mView.toastShort(e.getMessage());
                    }
                }

                @Override
                protected void onFinish() {
                    if (mView != null) {
                        mView.hideLoading();
                    }
                }
            });
        }
    }
}
