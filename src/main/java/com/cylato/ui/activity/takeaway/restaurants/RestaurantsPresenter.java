/*
 * Loads a restaurant for RestaurantsActivity. It shows the loading view, subscribes to the model's
 * request bound to the activity's lifecycle, and passes the data to the view or the error message
 * to a toast.
 */
package com.cylato.ui.activity.takeaway.restaurants;

import com.cylato.api.NetError;
import com.cylato.entity.RestaurantsEntity;
import com.cylato.entity.Result;
import com.cylato.mvpframe.rxjava.MySubscriber;

public class RestaurantsPresenter extends RestaurantsContract.Presenter {
    @Override
    void restaurants(String restaurants_id) {
        mView.showLoading();
        mModel.restaurants(restaurants_id)
                .compose(mView.<Result<RestaurantsEntity>>bindToLifecycle())
                .subscribe(new MySubscriber<Result<RestaurantsEntity>>() {
                    @Override
                    protected void onSuccess(Result<RestaurantsEntity> result) {
                        mView.restaurants(result.getData());
                    }

                    @Override
                    protected void onFail(NetError error) {
                        mView.toastShort(error.getMessage());
                    }

                    @Override
                    protected void onFinish() {
                        // Loading is hidden from onFinish, not from onSuccess or onFail, so this
                        // callback is what closes the loading shown above.
                        mView.hideLoading();
                    }
                });
    }
}
