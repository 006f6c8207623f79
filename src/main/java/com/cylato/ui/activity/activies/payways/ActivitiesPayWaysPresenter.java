/*
 * Runs both requests for the pay-ways screen the same way. Each one shows loading, then subscribes
 * to the model's Flowable through the view's bindToLifecycle transformer. On success it passes
 * Result.getData() to the matching view method, and on failure it toasts the NetError message.
 * onFinish hides the loading view.
 */
package com.cylato.ui.activity.activies.payways;

import com.cylato.api.NetError;
import com.cylato.entity.ActivitiesPayBody;
import com.cylato.entity.PayWayEntity;
import com.cylato.entity.Result;
import com.cylato.mvpframe.rxjava.MySubscriber;
import com.google.gson.JsonObject;

import java.util.List;

public class ActivitiesPayWaysPresenter extends ActivitiesPayWaysContract.Presenter {
    @Override
    void activitiesPayWay(int id) {
        // The loading view shown here is hidden in onFinish.
        mView.showLoading();
        mModel.activitiesPayWay(id)
            .compose(mView.bindToLifecycle())
            .subscribe(new MySubscriber<Result<List<PayWayEntity>>>() {
                @Override
                protected void onSuccess(Result<List<PayWayEntity>> listResult) {
                    // Only the data part of the Result reaches the view; the adapter displays it
                    // as given.
                    mView.activitiesPayWay(listResult.getData());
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
    void activitiesPay(ActivitiesPayBody data) {
        mView.showLoading();
        mModel.activitiesPay(data)
            .compose(mView.bindToLifecycle())
            .subscribe(new MySubscriber<Result<JsonObject>>() {
                @Override
                protected void onSuccess(Result<JsonObject> listResult) {
                    // The activity routes this JSON by its PAYTYPE and then finishes.
                    mView.activitiesPay(listResult.getData());
                }

                @Override
                protected void onFail(NetError error) {
                    // On failure the screen stays open, so the user can pick a pay way again.
                    mView.toastShort(error.getMessage());
                }

                @Override
                protected void onFinish() {
                    mView.hideLoading();

                }
            });

    }
}
