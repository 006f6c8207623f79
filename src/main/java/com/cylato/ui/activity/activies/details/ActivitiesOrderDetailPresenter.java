/*
 * Runs the detail request: it shows loading, then subscribes to the model's stream under the
 * view's lifecycle transformer. On success it passes the Result's data to the view, on failure it
 * toasts the error message, and in onFinish it hides loading.
 */
package com.cylato.ui.activity.activies.details;

import com.cylato.api.NetError;
import com.cylato.entity.ActivitiesOrdersDetailEntity;
import com.cylato.entity.Result;
import com.cylato.mvpframe.rxjava.MySubscriber;

public class ActivitiesOrderDetailPresenter extends ActivitiesOrderDetailContract.Presenter {
    @Override
    void activitiesOrderDetail(int id) {
        mView.showLoading();
        // The lifecycle transformer is composed before subscribe, so the subscription follows the
        // view's lifecycle.
        mModel.activitiesOrderDetail(id)
                .compose(mView.bindToLifecycle())
                .subscribe(new MySubscriber<Result<ActivitiesOrdersDetailEntity>>() {
                    @Override
                    protected void onSuccess(Result<ActivitiesOrdersDetailEntity> t) {
                        mView.activitiesOrderDetail(t.getData());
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
