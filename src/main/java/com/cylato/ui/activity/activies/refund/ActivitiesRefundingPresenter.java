/*
 * Runs the refund-rule request for the view. It shows loading, subscribes to the model's stream
 * bound to the view's lifecycle, and routes the outcome through MySubscriber. A success passes the
 * Result's data to the view, a failure shows its message as a toast, and onFinish hides the
 * loading indicator.
 */
package com.cylato.ui.activity.activies.refund;

import com.cylato.api.NetError;
import com.cylato.entity.ActivitiesOrdersRefundruleEntity;
import com.cylato.entity.Result;
import com.cylato.mvpframe.rxjava.MySubscriber;

public class ActivitiesRefundingPresenter extends ActivitiesRefundingContract.Presenter {


    @Override
    void activitiesOrderRefundrule(int activities_id) {
        // Loading is shown before subscribing, and the matching hide is in onFinish.
        mView.showLoading();
        mModel.activitiesOrderRefundrule(activities_id)
                .compose(mView.<Result<ActivitiesOrdersRefundruleEntity>>bindToLifecycle())
                .subscribe(new MySubscriber<Result<ActivitiesOrdersRefundruleEntity>>() {

                    @Override
                    protected void onSuccess(Result<ActivitiesOrdersRefundruleEntity> t) {
                        // The data is passed on without a check, so the view receives whatever the
                        // Result holds.
                        ActivitiesOrdersRefundruleEntity refundruleEntity = t.getData();
                        mView.activitiesOrderRefundrule(refundruleEntity);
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
