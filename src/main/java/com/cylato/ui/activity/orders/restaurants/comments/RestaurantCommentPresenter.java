/*
 * Runs the two requests of the comment screen the same way: it shows loading, subscribes to the
 * model's stream bound to the activity lifecycle, and hides loading in the finish callback. On
 * success, the criteria go to the view's list, while a submitted comment only triggers the view's
 * success callback, which refreshes and closes the screen. Any failure is shown as a short toast
 * with the error message.
 */
package com.cylato.ui.activity.orders.restaurants.comments;

import com.cylato.api.NetError;
import com.cylato.entity.RestaurantCommentConditionsEntity;
import com.cylato.entity.RestaurantsCommentBody;
import com.cylato.entity.Result;
import com.cylato.mvpframe.rxjava.MySubscriber;

public class RestaurantCommentPresenter extends RestaurantCommentContract.Presenter {


    @Override
    void restaurantCommentConditions(int restaurantsId) {
        mView.showLoading();
        mModel.restaurantCommentConditions(restaurantsId).compose(mView.bindToLifecycle()).subscribe(new MySubscriber<Result<RestaurantCommentConditionsEntity>>() {
            @Override
            protected void onSuccess(Result<RestaurantCommentConditionsEntity> result) {
                mView.restaurantCommentConditions(result.getData());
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
    void restaurantComments(RestaurantsCommentBody body) {
        mView.showLoading();
        mModel.restaurantComments(body).compose(mView.bindToLifecycle()).subscribe(new MySubscriber<Result>() {
            @Override
            protected void onSuccess(Result result) {
                // The response payload is not read; reaching onSuccess is the only signal passed
                // on.
                mView.restaurantComments();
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
