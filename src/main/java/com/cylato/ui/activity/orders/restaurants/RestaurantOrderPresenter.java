/*
 * Drives the order-types request: it shows loading, subscribes to the model's stream bound to the
 * activity's lifecycle, passes the data list to the view on success, shows the error message as a
 * short toast on failure, and hides loading in the finish callback.
 */
package com.cylato.ui.activity.orders.restaurants;

import com.cylato.api.NetError;
import com.cylato.entity.OrderTypeEntity;
import com.cylato.entity.Result;
import com.cylato.mvpframe.rxjava.MySubscriber;

import java.util.List;

public class RestaurantOrderPresenter extends RestaurantOrderContract.Presenter {


    @Override
    void restaurantTypes() {
        mView.showLoading();
        mModel.restaurantTypes()
                .compose(mView.bindToLifecycle())
                .subscribe(new MySubscriber<Result<List<OrderTypeEntity>>>() {
                    @Override
                    protected void onSuccess(Result<List<OrderTypeEntity>> result) {
                        // Only the payload is forwarded; the result wrapper's other fields are not
                        // checked here.
                        mView.restaurantTypes(result.getData());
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
