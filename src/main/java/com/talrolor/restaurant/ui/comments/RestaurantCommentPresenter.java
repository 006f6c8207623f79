/*
 * Runs the rating screen's two requests the same way: call showLoading, subscribe to the model's
 * Flowable bound to the activity's lifecycle, then report back. On success it hands the rating
 * items or the plain success signal to the view. On failure it shows the error message as a short
 * toast, and the finish callback calls hideLoading, which this activity leaves empty. Every view
 * call inside the callbacks is null-checked.
 */
package com.talrolor.restaurant.ui.comments;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;
import com.talrolor.restaurant.bean.RestaurantCommentConditionsEntity;
import com.talrolor.restaurant.bean.RestaurantsCommentBody;

public class RestaurantCommentPresenter extends RestaurantCommentContract.Presenter {

    @Override
    void restaurantCommentConditions(int restaurant_id) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.restaurantCommentConditions(restaurant_id)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result<RestaurantCommentConditionsEntity>>() {
                        @Override
                        protected void onSuccess(Result<RestaurantCommentConditionsEntity> result) {
                            if (mView != null) {
                                // The payload is passed on as received; the activity fills its
                                // list from the star entries.
                                mView.restaurantCommentConditions(result.getData());
                            }
                        }

                        @Override
                        protected void onFail(NetError error) {
                            if (mView != null) {
                                // Only the message text reaches the user, and the request is not
                                // retried.
                                mView.toastShort(error.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {
                            if (mView != null) {
                                mView.hideLoading();
                            }
                        }
                    });
        }
    }

    @Override
    void restaurantComments(RestaurantsCommentBody body) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.restaurantComments(body)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result>() {
                        @Override
                        protected void onSuccess(Result result) {
                            if (mView != null) {
                                // The response body is ignored; the view then posts the order-list
                                // refresh and closes.
                                mView.restaurantComments();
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
                    });
        }
    }
}
