/*
 * Loads the order types: it shows loading and subscribes under the view's lifecycle. On success it
 * hands the Result's data to the view, on failure it toasts the error message, and in onFinish it
 * hides loading.
 */
package com.cylato.ui.activity.activies.orders;

import com.cylato.api.NetError;
import com.cylato.entity.OrderTypeEntity;
import com.cylato.entity.Result;
import com.cylato.mvpframe.rxjava.MySubscriber;

import java.util.List;

public class ActivitiesOrderPresenter extends ActivitiesOrderContract.Presenter {
    @Override
    void activitiesTypes() {
        mView.showLoading();
        mModel.activitiesTypes()
                .compose(mView.bindToLifecycle())
                .subscribe(new MySubscriber<Result<List<OrderTypeEntity>>>() {
                    @Override
                    protected void onSuccess(Result<List<OrderTypeEntity>> t) {
                        // The view sizes its tab titles from this list.
                        mView.activitiesTypes(t.getData());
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
