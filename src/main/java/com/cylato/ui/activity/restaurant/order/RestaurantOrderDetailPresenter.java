/*
 * Runs the order-detail request for an order id and routes the outcome to
 * RestaurantOrderDetailActivity: loading is shown first, the detail entity or the error message
 * goes to the view, and loading is hidden in the finish callback.
 */
package com.cylato.ui.activity.restaurant.order;

import com.cylato.api.NetError;
import com.cylato.entity.RestaurantOrdersDetailEntity;
import com.cylato.entity.Result;
import com.cylato.mvpframe.rxjava.MySubscriber;

public class RestaurantOrderDetailPresenter extends RestaurantOrderDetailContract.Presenter {

    @Override
    void restaurantOrderDetail(int order_id) {
        mView.showLoading();
        // The stream passes through the activity's bindToLifecycle transformer before subscribing,
        // tying the request to the activity's lifecycle.
        mModel.restaurantOrderDetail(order_id)
                .compose(mView.bindToLifecycle())
                .subscribe(new MySubscriber<Result<RestaurantOrdersDetailEntity>>() {

                    @Override
                    protected void onSuccess(Result<RestaurantOrdersDetailEntity> data) {
                        // Passes the unwrapped entity straight to the view, which fills the whole
                        // screen from it.
                        mView.restaurantOrderDetail(data.getData());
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
