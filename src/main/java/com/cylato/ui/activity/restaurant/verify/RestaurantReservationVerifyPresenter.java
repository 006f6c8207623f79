/*
 * Drives the reservation verify screen's two requests. Each method shows the view's loading state,
 * takes the Flowable from the model, binds it to the view's lifecycle and subscribes. On success,
 * the response data goes to the view method of the same name. On failure, the error message goes
 * to a short toast. When the subscriber finishes, the loading state is hidden.
 */
package com.cylato.ui.activity.restaurant.verify;

import com.cylato.api.NetError;
import com.cylato.entity.RestaurantCreateOrderBody;
import com.cylato.entity.RestaurantCreateOrderEntity;
import com.cylato.entity.RestaurantsReserveVerifyBody;
import com.cylato.entity.RestaurantsReserveVerifyEntity;
import com.cylato.entity.Result;
import com.cylato.mvpframe.rxjava.MySubscriber;

public class RestaurantReservationVerifyPresenter extends RestaurantReservationVerifyContract.Presenter {

    @Override
    void restaurantsReserveVerify(RestaurantsReserveVerifyBody body) {
        mView.showLoading();
        // bindToLifecycle is composed before subscribing so that the stream is tied to the view's
        // lifecycle.
        mModel.restaurantsReserveVerify(body)
                .compose(mView.bindToLifecycle())
                .subscribe(new MySubscriber<Result<RestaurantsReserveVerifyEntity>>() {
                    @Override
                    protected void onSuccess(Result<RestaurantsReserveVerifyEntity> result) {
                        // Only the data field of the Result reaches the view; the wrapper is not
                        // passed on.
                        mView.restaurantsReserveVerify(result.getData());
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

    @Override
    void restaurantCreateOrder(RestaurantCreateOrderBody body) {
        mView.showLoading();
        // This follows the same order as the verify request above: show loading, bind to the
        // lifecycle, then subscribe.
        mModel.restaurantCreateOrder(body)
                .compose(mView.bindToLifecycle())
                .subscribe(new MySubscriber<Result<RestaurantCreateOrderEntity>>() {
                    @Override
                    protected void onSuccess(Result<RestaurantCreateOrderEntity> result) {
                        mView.restaurantCreateOrder(result.getData());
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
