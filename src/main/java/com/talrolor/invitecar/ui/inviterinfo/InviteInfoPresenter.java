/*
 * Loads the invite types for InviteInfoActivity. It shows the loading dialog and subscribes to the
 * model, tied to the activity's lifecycle. On success it hands the list to the view, on failure it
 * shows the error message as a toast, and in onFinish it hides the dialog.
 */
package com.talrolor.invitecar.ui.inviterinfo;

import com.talrolor.invitecar.entity.InviteInfoEntity;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;

import java.util.List;

public class InviteInfoPresenter extends InviteInfoContract.Presenter {

    @Override
    void inviteInfo() {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.inviteInfo()
                    .compose(((InviteInfoActivity)mView).bindToLifecycle())
                    .subscribe(new MySubscriber<Result<List<InviteInfoEntity>>>() {
                        @Override
                        protected void onSuccess(Result<List<InviteInfoEntity>> listResult) {
                            // Passes the list as received, which may be null or empty; in that
                            // case the activity's inviteInfo returns early.
                            if (mView != null) {
                                ((InviteInfoActivity)mView).inviteInfo(listResult.getData());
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
