/*
 * Runs the slot request and hands the result to the activity. It calls showLoading, subscribes to
 * the model stream bound to the view's lifecycle, and then passes the Result data to the view on
 * success or the error message on failure. hideLoading is called in onFinish.
 */
package com.cylato.ui.activity.activies.periodoftime;

import com.cylato.api.NetError;
import com.cylato.entity.PeriodoftimeEntity;
import com.cylato.entity.Result;
import com.cylato.mvpframe.rxjava.MySubscriber;

import java.util.List;

public class PeriodoftimePresenter extends PeriodoftimeContract.Presenter {
    @Override
    void periodoftime(int activitiesId,String date) {
        mView.showLoading();
        mModel.periodoftime(activitiesId,date)
                .compose(mView.bindToLifecycle())
                .subscribe(new MySubscriber<Result<List<PeriodoftimeEntity>>>() {
                    @Override
                    protected void onSuccess(Result<List<PeriodoftimeEntity>> listResult) {
                        // Passes the Result's data list straight to the view, which iterates it.
                        mView.periodoftime(listResult.getData());
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // The message goes to toastShort, which the activity leaves empty.
                        mView.toastShort(error.getMessage());
                    }

                    @Override
                    protected void onFinish() {
                        mView.hideLoading();
                    }
                });
    }
}
