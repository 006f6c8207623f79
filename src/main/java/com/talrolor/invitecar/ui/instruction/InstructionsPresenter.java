/*
 * Runs the instruction request for InstructionsActivity. It opens the loading dialog, subscribes
 * to the model's Flowable composed with the view's bindToLifecycle transformer, and sends the
 * outcome back through the view interface. Success hands the entity to the view, which fills the
 * title and description; failure shows the error message as a short toast; onFinish closes the
 * dialog.
 */
package com.talrolor.invitecar.ui.instruction;

import com.talrolor.invitecar.entity.InvitecarInstructionEntity;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;

public class InstructionsPresenter extends InstructionsContract.Presenter {


    @Override

    void invitecarInstruction() {
        // showLoading here is paired with hideLoading in onFinish below.
        if (mView != null) {
            ((InstructionsContract.View) mView).showLoading();
        }
        if (mModel != null) {
            mModel.invitecarInstruction()
                    .compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result<InvitecarInstructionEntity>>() {

                        @Override
                        protected void onSuccess(Result<InvitecarInstructionEntity> result) {
                            // result.getData() is passed on as is, and the view reads the title,
                            // descriptions, authority and phone from it.
                            if (mView != null) {
                                ((InstructionsContract.View) mView).invitecarInstruction(result.getData());
                            }
                        }

                        @Override
                        protected void onFail(NetError error) {
                            if (mView != null) {
                                ((InstructionsContract.View) mView).toastShort(error.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {
                            // The only place where the dialog opened at the start of the request
                            // is closed.
                            if (mView != null) {
                                ((InstructionsContract.View) mView).hideLoading();
                            }
                        }
                    });
        }
    }
}
