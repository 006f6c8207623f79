/*
 * Loads one restaurant's details for the detail screen. It shows a loader, subscribes to the
 * model's Flowable while tied to the view's lifecycle, and then hands the data to the view or
 * shows an error toast.
 */
package com.cylato.ui.activity.restaurant;

import com.cylato.api.NetError;
import com.cylato.entity.RestaurantsDetailEntity;
import com.cylato.entity.Result;
import com.cylato.mvpframe.rxjava.MySubscriber;

public class RestaurantDetailPresenter extends RestaurantDetailContract.Presenter {
    @Override
    void restaurantDetail(int id) {
        // This loader is closed again in onFinish below.
        mView.showLoading();
        mModel.restaurantDetail(id)
                .compose(mView.bindToLifecycle())
                .subscribe(new MySubscriber<Result<RestaurantsDetailEntity>>() {
                    @Override
                    protected void onSuccess(Result<RestaurantsDetailEntity> result) {
                        // Only the payload inside the Result is passed on; the view never sees the
                        // wrapper.
                        mView.restaurantDetail(result.getData());
                    }

                    @Override
                    protected void onFail(NetError e) {
                        mView.toastShort(e.getMessage());
                    }

                    @Override
                    protected void onFinish() {
                        mView.hideLoading();
                    }
                });
    }
}
