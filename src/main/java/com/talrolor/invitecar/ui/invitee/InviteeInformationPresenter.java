/*
 * Runs both invite requests through the same pattern. It shows the loading indicator, subscribes
 * to the model's Flowable bound to the view's lifecycle, and forwards success to the matching view
 * callback. On failure it toasts the NetError message, and in onFinish it hides the indicator.
 * Every view call inside the callbacks is guarded by a null check on mView. If mModel is null, no
 * request is made.
 */
package com.talrolor.invitecar.ui.invitee;

import com.talrolor.invitecar.entity.InviteOrderEntity;
import com.talrolor.invitecar.entity.InviteResponseEntity;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;

/**
 * @file InviteeInformationPresenter.java
 */

public class InviteeInformationPresenter extends InviteeInformationContract.Presenter {

    @Override
    void inviteOrder(InviteOrderEntity inviteOrderEntity) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            // bindToLifecycle ties the subscription to the activity, so the callbacks are tied to
            // that screen's lifecycle.
            mModel.inviteOrder(inviteOrderEntity)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result<InviteResponseEntity>>() {

                        @Override
                        protected void onSuccess(Result<InviteResponseEntity> result) {
                            if (mView != null) {
                                // Only the data payload of the Result goes to the view, which
                                // reads its order id.
                                mView.inviteOrder(result.getData());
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

    @Override
    void inviteAgain(int order_id) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.inviteAgain(order_id)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result>() {

                        @Override
                        protected void onSuccess(Result result) {
                            if (mView != null) {
                                // The response body is ignored; success alone moves the view to
                                // the result screen.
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
