/*
 * Runs the comment screen's two requests. Each method shows the loading dialog, subscribes to the
 * model's Flowable bound to the activity lifecycle, and forwards results to the view. Success goes
 * to the view's matching callback, failure becomes a short toast of the error message, and
 * onFinish hides the dialog. Every view call is null-checked because the view may have detached
 * before a response arrives.
 */
package com.talrolor.store.oldrev.comment;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;
import com.talrolor.library.model.UpLoadEntity;
import com.talrolor.store.bean.MallCommentBody;

import java.util.List;

import okhttp3.MultipartBody;

public class MallCommentPresenter extends MallCommentContract.Presenter {


    @Override
    void uploadFile(List<MultipartBody.Part> parts) {
        if (mView != null) {
            mView.showLoading();

        }
        if (mModel != null) {
            // bindToLifecycle ties the subscription to the activity, so a response arriving after
            // the activity ends is not delivered.
            mModel.uploadFile(parts)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result<UpLoadEntity>>() {

                        @Override
                        protected void onSuccess(Result<UpLoadEntity> result) {
                            if (mView != null) {
                                // Passes the UpLoadEntity to the view, which records its server
                                // path for the later comment submission.
                                mView.uploadFile(result.getData());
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
                                // Hides the dialog shown at the start of this method, whether the
                                // request succeeded or failed.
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
            // The same loading, lifecycle binding and error handling as the upload apply here.
            mModel.mallComment(mallCommentBody)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result>() {

                        @Override
                        protected void onSuccess(Result result) {
                            if (mView != null) {
                                // Only a successful result reaches the view, which then closes the
                                // screen and broadcasts the refresh event.
                                mView.mallComment();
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
                                // Closes the loading dialog opened before this submission.
                                mView.hideLoading();
                            }
                        }
                    });
        }
    }


}
