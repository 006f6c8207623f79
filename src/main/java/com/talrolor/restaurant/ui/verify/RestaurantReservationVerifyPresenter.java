/*
 * Runs the two network calls for the reservation-verify screen. Both follow the same pattern: show
 * loading, subscribe to the Model's Flowable tied to the activity's lifecycle, pass the unwrapped
 * data or the error message to the View, then hide loading. The View is checked for null before
 * each callback, because a response can arrive after the screen has gone.
 */
package com.talrolor.restaurant.ui.verify;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;
import com.talrolor.restaurant.bean.RestaurantCreateOrderBody;
import com.talrolor.restaurant.bean.RestaurantCreateOrderEntity;
import com.talrolor.restaurant.bean.RestaurantsReserveVerifyBody;
import com.talrolor.restaurant.bean.RestaurantsReserveVerifyEntity;

public class RestaurantReservationVerifyPresenter extends RestaurantReservationVerifyContract.Presenter {

    @Override
    void restaurantsReserveVerify(RestaurantsReserveVerifyBody body) {
        // Loading is shown before the request starts and hidden in onFinish, so the dialog closes
        // whether the call succeeds or fails.
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            // bindToLifecycle ties the subscription to the activity, so no callback runs after the
            // screen is torn down.
            mModel.restaurantsReserveVerify(body).compose(mView.<Result<RestaurantsReserveVerifyEntity>>bindToLifecycle())
                    .subscribe(new MySubscriber<Result<RestaurantsReserveVerifyEntity>>() {
                                   @Override
                                   protected void onSuccess(Result<RestaurantsReserveVerifyEntity> data) {
                                       if (mView != null) {
                                           mView.restaurantsReserveVerify(data.getData());
                                       }
                                   }

                                   @Override
                                   protected void onFail(NetError error) {
                                       if (mView != null) {
                                           mView.toastShort(error.getMessage());
                                       }
                                   }

                                   @Override
                                   protected void onFinish() {
                                       if (mView != null) {
                                           mView.hideLoading();
                                       }
                                   }
                               }
                    );
        }
    }

    @Override
    void restaurantCreateOrder(RestaurantCreateOrderBody body) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            // Same pattern as the verify call. On success, the activity decides which screen
            // follows from the food mode and the amount.
            mModel.restaurantCreateOrder(body).compose(mView.<Result<RestaurantCreateOrderEntity>>bindToLifecycle())
                    .subscribe(new MySubscriber<Result<RestaurantCreateOrderEntity>>() {
                                   @Override
                                   protected void onSuccess(Result<RestaurantCreateOrderEntity> data) {
                                       if (mView != null) {
                                           mView.restaurantCreateOrder(data.getData());
                                       }
                                   }

                                   @Override
                                   protected void onFail(NetError error) {
                                       if (mView != null) {
                                           mView.toastShort(error.getMessage());
                                       }
                                   }

                                   @Override
                                   protected void onFinish() {
                                       if (mView != null) {
                                           mView.hideLoading();
                                       }
                                   }
                               }
                    );
        }
    }
}
