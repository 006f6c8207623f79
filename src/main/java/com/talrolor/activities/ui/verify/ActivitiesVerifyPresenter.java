/*
 * Runs the two requests for the verify screen and hands the results back to the activity. Each
 * method shows the loading dialog and subscribes to the model's Flowable, composed with the
 * activity's lifecycle transformer. On success it passes the data to the view, on failure it shows
 * the error as a toast, and in onFinish it hides the dialog. Every view callback first checks
 * mView for null.
 */
package com.talrolor.activities.ui.verify;

import com.talrolor.activities.bean.ActivitiesOrderCommitBody;
import com.cylato.entity.ActivitiesOrderCommitEntity;
import com.cylato.entity.ActivitiesVerifyEntity;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;

public class ActivitiesVerifyPresenter extends ActivitiesVerifyContract.Presenter {
    @Override
    void activitiesVerify(int id) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.activitiesVerify(id)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result<ActivitiesVerifyEntity>>() {

                        @Override
                        protected void onSuccess(Result<ActivitiesVerifyEntity> result) {
                            if (mView != null) {
                                // Delivers the details to the activity, which fills in the prices
                                // and the policy link.
                                mView.activitiesVerify(result.getData());
                            }
                        }

                        @Override
                        protected void onFail(NetError error) {
                            if (mView != null) {
                                // The activity shows the error message as a short toast.
                                mView.toastShort(error.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {
                            // Hides the dialog that was opened before the request.
                            if (mView != null) {
                                mView.hideLoading();
                            }
                        }


                    });
        }
    }

    @Override
    void activitiesCommit(ActivitiesOrderCommitBody activitiesOrderCommitBody) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.activitiesCommit(activitiesOrderCommitBody)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result<ActivitiesOrderCommitEntity>>() {

                        @Override
                        protected void onSuccess(Result<ActivitiesOrderCommitEntity> result) {
                            if (mView != null) {
                                mView.activitiesCommit(result.getData());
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
