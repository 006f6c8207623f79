/*
 * Ties the identity screen, its presenter and its model together. The presenter exposes one
 * request trigger, the model returns the server call as a Flowable of Result, and the view
 * receives the unwrapped entity through a callback of the same name.
 */
package com.talrolor.invitecar.ui.identitynewly;

import com.talrolor.invitecar.entity.InvitecarInstructionEntity;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;

import io.reactivex.Flowable;

public interface IdentityNewlyContract {

    abstract class Presenter extends BasePresenter<Model, IdentityNewlyActivity> {

        /**
         * Package-private, so only classes in this package can start the request.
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
