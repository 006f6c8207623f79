/*
 * Declares the MVP parts for the instructions screen: a model that requests the instruction entity
 * for a type, a view that receives a string, and a presenter tied to InstructionsActivity itself
 * rather than to the view interface.
 */
package com.talrolor.invitecar.ui.home;

import com.talrolor.invitecar.entity.InvitecarInstructionEntity;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

public interface InstructionsContract {
    interface Model extends BaseModel {
        Flowable<TicketResult<InvitecarInstructionEntity>> invitecarInstruction(int type);
    }

    interface View extends BaseView {
        void invitecarInstruction(String data);
    }

    abstract class Presenter extends BasePresenter<InstructionsContract.Model, InstructionsActivity> {
        abstract void invitecarInstruction(int type);
    }
}
