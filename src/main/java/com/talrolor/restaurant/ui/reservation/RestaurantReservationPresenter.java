/*
 * Drives the two network calls for the booking screen: each one shows the loading dialog,
 * subscribes to the model's Flowable bound to the activity lifecycle, and passes the data or the
 * error back to the view. The view reference is checked for null before each callback, because the
 * subscription can finish after the screen is gone.
 */
package com.talrolor.restaurant.ui.reservation;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;
import com.talrolor.restaurant.bean.RestaurantsRangePeopleEntity;
import com.talrolor.restaurant.bean.RestaurantsReserveDateEntity;

import java.util.List;

public class RestaurantReservationPresenter extends RestaurantReservationContract.Presenter {

    @Override
    void rangePeople(int id) {
        if (mView!=null){
            mView.showLoading();
        }
        if (mModel!=null){
            // bindToLifecycle ends the subscription together with the activity, so a late response
            // is not delivered to a closed screen.
            mModel.rangePeople(id).compose(mView.bindToLifecycle()).subscribe(new MySubscriber<Result<RestaurantsRangePeopleEntity>>() {
                @Override
                protected void onSuccess(Result<RestaurantsRangePeopleEntity> t) {
                    if (mView!=null){
                        // Passes only the payload of the Result on, and the view uses its min and
                        // max counts straight away.
                        mView.rangePeople(t.getData());
                    }
                }

                @Override
                protected void onFail(NetError error) {
                    if (mView!=null){
                        // Failures go to toastShort, which the activity implements with an empty
                        // body.
                        mView.toastShort(error.getMessage());
                    }
                }

                @Override
                protected void onFinish() {
                    // The dialog is dismissed in onFinish rather than in each outcome branch,
                    // which pairs it with the showLoading call above.
                    if (mView!=null){
                        mView.hideLoading();
                    }
                }
            });

        }
    }

    @Override
    void reserveDate(int id, int people_count, String date) {
        if (mView!=null){
            mView.showLoading();
        }
        if (mModel!=null){
            // Follows the same pattern as rangePeople, but the view is handed the slot list, which
            // may be null or empty.
            mModel.reserveDate(id,people_count,date).compose(mView.bindToLifecycle()).subscribe(new MySubscriber<Result<List<RestaurantsReserveDateEntity>>>() {
                @Override
                protected void onSuccess(Result<List<RestaurantsReserveDateEntity>> t) {
                    if (mView!=null){
                        mView.reserveDate(t.getData());
                    }
                }

                @Override
                protected void onFail(NetError error) {
                    if (mView!=null){
                        mView.toastShort(error.getMessage());
                    }
                }

                @Override
                protected void onFinish() {
                    if (mView!=null){
                        mView.hideLoading();
                    }
                }
            });

        }
    }
}
