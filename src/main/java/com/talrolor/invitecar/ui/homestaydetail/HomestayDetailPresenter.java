/*
 * Carries out the detail screen's two requests, loading an order's details and cancelling it, by
 * calling HomestayDetailModel and reporting back to HomestayDetailActivity. Each method shows the
 * loader and subscribes to the model's stream bound to the activity's lifecycle. On success it
 * forwards the data to the matching view callback, on failure it toasts the error message, and in
 * the finish hook it hides the loader. mView and mModel are inherited from the base presenter and
 * are null-checked before use.
 */
package com.talrolor.invitecar.ui.homestaydetail;

import com.talrolor.invitecar.entity.InviteDetailEntity;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;

public class HomestayDetailPresenter extends HomestayDetailContract.Presenter{

    @Override
    void inviteDetail(int order_id) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            // Only the unwrapped InviteDetailEntity is passed on to the view, not the Result
            // wrapper.
            mModel.inviteDetail(order_id).compose(((HomestayDetailActivity) mView).bindToLifecycle()).subscribe(new MySubscriber<Result<InviteDetailEntity>>() {
                @Override
                protected void onSuccess(Result<InviteDetailEntity> result) {
                    if (mView != null) {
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
                    if (mView != null) {
                        mView.hideLoading();
                    }
                }
            });
        }
    }

    @Override
    void inviteOrderCancel(int order_id) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.inviteOrderCancel(order_id).compose(((HomestayDetailActivity) mView).bindToLifecycle()).subscribe(new MySubscriber<Result>() {
                @Override
                protected void onSuccess(Result result) {
                    if (mView != null) {
                        // Success carries no payload, and the activity responds by calling
                        // inviteDetail again, so a cancel is followed by a second request and a
                        // second loader cycle.
                        mView.inviteOrderCancel();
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
