/*
 * Declares the instruction screen's MVP parts: an abstract presenter bound to InstructionsActivity
 * with one request trigger, a view callback that receives the entity, and a model that returns the
 * request as a Flowable of Result. It matches IdentityNewlyContract method for method.
 */
package com.talrolor.invitecar.ui.instruction;

import com.talrolor.invitecar.entity.InvitecarInstructionEntity;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;

import io.reactivex.Flowable;

public interface InstructionsContract {

    abstract class Presenter extends BasePresenter<Model, InstructionsActivity> {

        /**
         * Package-private, so only this package's presenter subclass and callers can start the
         * request.
         */
        abstract void invitecarInstruction();

    }

    interface View extends BaseView {

        void invitecarInstruction(InvitecarInstructionEntity result);
    }

    interface Model extends BaseModel {

        Flowable<Result<InvitecarInstructionEntity>> invitecarInstruction();
    }
}
