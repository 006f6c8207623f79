/*
 * Runs the dish-list request for a given restaurant id and routes its outcome to the bound
 * DishesFragment: the loading indicator is shown before subscribing, the list or the error message
 * goes to the view, and the indicator is hidden in the finish callback.
 */
package com.cylato.ui.activity.restaurant.fragments.information;

import com.cylato.api.NetError;
import com.cylato.entity.RestaurantsDishesEntity;
import com.cylato.entity.Result;
import com.cylato.mvpframe.rxjava.MySubscriber;
import com.cylato.ui.activity.restaurant.fragments.dishes.DishesFragment;

import java.util.List;

public class DishesPresenter extends DishesContract.Presenter {

    @Override
    public void restaurantsDishes(int restaurants_id) {
        // Shown before the request is built; onFinish below is the only place here that hides it
        // again.
        mView.showLoading();
        mModel.restaurantsDishes(restaurants_id)
                .compose(mView.bindToLifecycle())
                .subscribe(new MySubscriber<Result<List<RestaurantsDishesEntity>>>() {

                    @Override
                    protected void onSuccess(Result<List<RestaurantsDishesEntity>> data) {
                        mView.restaurantsDishes(data.getData());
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
