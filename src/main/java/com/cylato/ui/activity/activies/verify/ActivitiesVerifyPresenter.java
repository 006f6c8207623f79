/*
 * Runs the screen's two requests the same way: show loading, take the Flowable from the model,
 * bind it to the view's lifecycle and subscribe. On success the wrapped data goes to the matching
 * view method, on failure the error message is toasted, and onFinish hides the loading indicator.
 */
package com.cylato.ui.activity.activies.verify;

import com.cylato.api.NetError;
import com.cylato.entity.ActivitiesOrderCommitBody;
import com.cylato.entity.ActivitiesOrderCommitEntity;
import com.cylato.entity.ActivitiesVerifyEntity;
import com.cylato.entity.Result;
import com.cylato.mvpframe.rxjava.MySubscriber;

public class ActivitiesVerifyPresenter extends ActivitiesVerifyContract.Presenter {

    @Override
    void activitiesVerify(int id) {
        mView.showLoading();
        // bindToLifecycle ties the subscription to the activity's lifecycle, so that callbacks
        // stop reaching a closed screen.
        mModel.activitiesVerify(id).compose(mView.<Result<ActivitiesVerifyEntity>>bindToLifecycle())
                .subscribe(new MySubscriber<Result<ActivitiesVerifyEntity>>() {
                    @Override
                    protected void onSuccess(Result<ActivitiesVerifyEntity> data) {
                        // Only data.getData() is passed on, so the view method receives the entity
                        // rather than the Result wrapper.
                        mView.activitiesVerify(data.getData());
                    }

                    @Override
                    protected void onFail(NetError error) {
                        mView.toastShort(error.getMessage());
                    }

                    @Override
                    protected void onFinish() {
                        mView.hideLoading();
                    }
                });
    }

    @Override
    void activitiesCommit(ActivitiesOrderCommitBody body) {
        mView.showLoading();
        // The commit reply drives navigation in the activity's activitiesCommit, including the
        // choice between the free and paid paths.
        mModel.activitiesCommit(body).compose(mView.<Result<ActivitiesOrderCommitEntity>>bindToLifecycle())
                .subscribe(new MySubscriber<Result<ActivitiesOrderCommitEntity>>() {
                    @Override
                    protected void onSuccess(Result<ActivitiesOrderCommitEntity> data) {
                        mView.activitiesCommit(data.getData());
                    }

                    @Override
                    protected void onFail(NetError error) {
                        mView.toastShort(error.getMessage());
                    }

                    @Override
                    protected void onFinish() {
                        mView.hideLoading();
                    }
                });
    }
}
