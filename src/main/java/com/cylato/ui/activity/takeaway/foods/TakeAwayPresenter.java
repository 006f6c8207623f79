/*
 * Requests a restaurant from the model and passes the result's data to the view. A failure message
 * is shown through toastShort, and the loading state is hidden when the subscriber finishes.
 */
package com.cylato.ui.activity.takeaway.foods;

import com.cylato.api.NetError;
import com.cylato.entity.RestaurantsEntity;
import com.cylato.entity.Result;
import com.cylato.mvpframe.rxjava.MySubscriber;

public class TakeAwayPresenter extends TakeAwayContract.Presenter {
    @Override
    void restaurants(String id) {
        mView.showLoading();
        // bindToLifecycle ties the subscription to the view's lifecycle, so results are not
        // delivered once the activity has gone.
        mModel.restaurants(id)
                .compose(mView.bindToLifecycle())
                .subscribe(new MySubscriber<Result<RestaurantsEntity>>() {
                    @Override
                    protected void onSuccess(Result<RestaurantsEntity> entity) {
                        mView.restaurants(entity.getData());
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
