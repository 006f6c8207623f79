/*
 * Loads an activity's detail for the view and shows a loading state while the request runs.
 */
package com.cylato.ui.activity.activies;

import com.cylato.api.NetError;
import com.cylato.entity.ActivitiesDetailEntity;
import com.cylato.entity.Result;
import com.cylato.mvpframe.rxjava.MySubscriber;

public class ActivitiesPresenter extends ActivitiesContract.Presenter {
    @Override
    void activitiesDetail(int activity_id) {
        mView.showLoading();
        // The subscription is bound to the view's lifecycle, so it ends with the screen and no
        // callback reaches a destroyed view.
        mModel.activitiesDetail(activity_id)
                .compose(mView.<Result<ActivitiesDetailEntity>>bindToLifecycle())
                .subscribe(new MySubscriber<Result<ActivitiesDetailEntity>>() {
                    @Override
                    protected void onSuccess(Result<ActivitiesDetailEntity> result) {
                        mView.activitiesDetail(result.getData());
                    }

                    @Override
                    protected void onFail(NetError error) {
                        mView.toastShort(error.getMessage());
                    }

                    @Override
                    protected void onFinish() {
                        // Loading is hidden only here, not in onSuccess or onFail, so any new
                        // outcome path must still reach onFinish.
                        mView.hideLoading();
                    }
                });
    }
}
