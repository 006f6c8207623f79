/*
 * Runs each reservation query through the model and hands the unwrapped result to the activity,
 * with a showLoading call before each request and a hideLoading call on finish. Subscriptions are
 * bound to the activity lifecycle through bindToLifecycle. Failures pass their message to
 * toastShort.
 */
package com.cylato.ui.activity.restaurant.reservation;

import com.cylato.api.NetError;
import com.cylato.entity.RestaurantsRangePeopleEntity;
import com.cylato.entity.RestaurantsReserveDateEntity;
import com.cylato.entity.Result;
import com.cylato.mvpframe.rxjava.MySubscriber;

import java.util.List;

public class RestaurantReservationPresenter extends RestaurantReservationContract.Presenter {
    @Override
    void rangePeople(int restaurant_id) {
        // Loading is shown before subscribing. A successful range answer makes the view call
        // reserveDate, which shows loading again for the slot query.
        mView.showLoading();
        mModel.rangePeople(restaurant_id)
                .compose(mView.bindToLifecycle())
                .subscribe(new MySubscriber<Result<RestaurantsRangePeopleEntity>>() {

                    @Override
                    protected void onSuccess(Result<RestaurantsRangePeopleEntity> data) {
                        // Only the payload inside Result is passed on; the view reads its min and
                        // max counts.
                        mView.rangePeople(data.getData());
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // The view receives only the error message text.
                        mView.toastShort(error.getMessage());
                    }

                    @Override
                    protected void onFinish() {
                        mView.hideLoading();
                    }
                });

    }

    @Override
    void reserveDate(int restaurant_id, int people_count, String date) {
        mView.showLoading();
        mModel.reserveDate(restaurant_id,people_count,date)
                .compose(mView.bindToLifecycle())
                .subscribe(new MySubscriber<Result<List<RestaurantsReserveDateEntity>>>() {
                    @Override
                    protected void onSuccess(Result<List<RestaurantsReserveDateEntity>> data) {
                        // The view then fills the grid, or empties it when the list is null or
                        // empty.
                        mView.reserveDate(data.getData());
                    }

                    @Override
                    protected void onFail(NetError error) {
                        mView.toastShort(error.getMessage());
                    }

                    @Override
                    protected void onFinish() {
                        // Pairs with the showLoading call at the start of this method.
                        mView.hideLoading();
                    }
                });
    }
}
