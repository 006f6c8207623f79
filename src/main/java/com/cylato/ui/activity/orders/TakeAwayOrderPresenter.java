/*
 * Presenter that fetches the takeaway order types: it shows loading and subscribes to the model's
 * Flowable, tied to the view's lifecycle. It then hands the result's data list to the view, which
 * builds the tabs from it. Failures become a short toast of the error message.
 */
package com.cylato.ui.activity.orders;

import com.cylato.api.NetError;
import com.cylato.entity.Result;
import com.cylato.entity.TakeAwayTypeEntity;
import com.cylato.mvpframe.rxjava.MySubscriber;

import java.util.List;

public class TakeAwayOrderPresenter extends TakeAwayOrderContract.Presenter {
    @Override
    void takeAwayTypes() {
        mView.showLoading();
        // The list is forwarded without changes, so the order and the names of the tabs are
        // exactly those the server returned.
        mModel.takeAwayTypes().compose(mView.bindToLifecycle())
                .subscribe(new MySubscriber<Result<List<TakeAwayTypeEntity>>>() {
                    @Override
                    protected void onSuccess(Result<List<TakeAwayTypeEntity>> t) {
                        mView.takeAwayTypes(t.getData());
                    }

                    @Override
                    protected void onFail(NetError error) {
                        mView.toastShort(error.getMessage());
                    }

                    @Override
                    protected void onFinish() {
                        // Hides the loading indicator that was shown at the start of this method.
                        mView.hideLoading();
                    }
                });
    }


}
