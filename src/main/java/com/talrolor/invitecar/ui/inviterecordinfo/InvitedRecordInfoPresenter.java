/*
 * Drives the two network calls of the record screen. Each method shows the loading dialog and
 * subscribes to the model's Flowable, tied to the activity's lifecycle. The outcome goes back
 * through the view: the payload on success, the error message as a short toast on failure, and the
 * dialog hidden in onFinish. Every callback checks mView for null before using it.
 */
package com.talrolor.invitecar.ui.inviterecordinfo;

import com.talrolor.invitecar.entity.InviteDetailEntity;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;

public class InvitedRecordInfoPresenter extends  InvitedRecordInfoContract.  Presenter {
    @Override
    void inviteDetail(int order_id) {
        if (mView  != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            // The cast relies on the contract binding this presenter to InvitedRecordInfoActivity;
            // its bindToLifecycle ties the request to that activity's lifecycle.
            mModel.inviteDetail(order_id)
                    .compose(((InvitedRecordInfoActivity)mView).bindToLifecycle())
                    .subscribe(new MySubscriber<Result< InviteDetailEntity>>() {
                        @Override
                        protected void onSuccess(Result<InviteDetailEntity> result) {
                            if (mView != null) {
                                // Hands only the payload of the Result to the view.
                                mView.inviteDetail(result.getData());
                            }
                        }

                        @Override
                        protected void onFail(NetError error) {
                            if (mView != null) {
                                mView.toastShort(error.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {
                            // Pairs with the showLoading call at the start of the method.
                            if (mView != null) {
                                mView.hideLoading();
                            }
                        }
                    });
        }
    }

    @Override
    void inviteAgain(int order_id) {
        if (mView  != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            // Same flow as inviteDetail, but the Result body is ignored and the view is only told
            // that re-inviting went through.
            mModel.inviteAgain(order_id)
                    .compose(((InvitedRecordInfoActivity)mView).bindToLifecycle())
                    .subscribe(new MySubscriber<Result>() {
                        @Override
                        protected void onSuccess(Result result) {
                            if (mView != null) {
                                mView.inviteAgain();
                            }
                        }

                        @Override
                        protected void onFail(NetError error) {
                            if (mView != null) {
                                mView.toastShort(error.getMessage());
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
