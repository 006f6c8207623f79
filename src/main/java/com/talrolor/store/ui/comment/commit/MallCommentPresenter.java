/*
 * Drives image upload and review submission for the compose screen. Both requests show the view's
 * loading dialog, bind to the view lifecycle, pass successes to the view, show failures as short
 * toasts, and hide the dialog in onFinish.
 */
package com.talrolor.store.ui.comment.commit;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;
import com.talrolor.library.model.UpLoadEntity;
import com.talrolor.store.bean.MallCommentBody;

import java.util.List;

import okhttp3.MultipartBody;

public class MallCommentPresenter extends MallCommentContract.Presenter {


    @Override
    void uploadFile(List<MultipartBody.Part> files) {

        if (mView != null) {
            mView.showLoading();
        }

        if (mModel != null) {
            mModel.uploadFile(files)
                    .compose(mView.<Result<UpLoadEntity>>bindToLifecycle())
                    .subscribe(new MySubscriber<Result<UpLoadEntity>>() {
                        @Override
                        protected void onSuccess(Result<UpLoadEntity> data) {
                            if (mView != null) {
                                // Only the payload entity is passed on; the view reads its path
                                // and pairs it with the local file it picked.
                                mView.uploadFile(data.getData());
                            }
                        }

                        @Override
                        protected void onFail(NetError error) {
                            if (mView != null) {
                                // On an upload error no path is added, so the failed picture stays
                                // out of both the grid and the review body.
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
    void mallComment(MallCommentBody mallCommentBody) {
        if (mView != null) {
            mView.showLoading();
        }

        if (mModel != null) {
            mModel.mallComment(mallCommentBody).compose(mView.<Result>bindToLifecycle()).subscribe(new MySubscriber<Result>() {
                @Override
                protected void onSuccess(Result data) {
                    // Success carries no data; the view closes and notifies listeners.
                    if (mView != null) ((MallCommentContract.View) mView).mallComment();
                }

                @Override
                protected void onFail(NetError error) {
                    if (mView == null) return;
                    // On failure the screen stays open with the typed text and the collected
                    // photos, so the user can submit again.
                    mView.toastShort(error.getMessage());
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
