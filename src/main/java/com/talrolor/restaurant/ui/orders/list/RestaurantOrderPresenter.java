/*
 * Loads the order types for the list screen. It shows loading, subscribes to the model's Flowable
 * bound to the activity lifecycle, and hands the list to the activity on success. On failure it
 * toasts the error message, and it hides loading in onFinish.
 */
package com.talrolor.restaurant.ui.orders.list;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;
import com.talrolor.order.bean.OrderTypeEntity;

import java.util.List;

public class RestaurantOrderPresenter extends RestaurantOrderContract.Presenter {

    @Override
    void restaurantTypes() {
        if (mView != null) mView.showLoading();

        if (mModel != null) {
            // bindToLifecycle is taken from the activity, so mView must be a
            // RestaurantOrdersActivity for this cast to succeed.
            mModel.restaurantTypes().compose(((RestaurantOrdersActivity) mView).bindToLifecycle()).subscribe(new MySubscriber<Result<List<OrderTypeEntity>>>() {
                @Override
                protected void onSuccess(Result<List<OrderTypeEntity>> tResult) {
                    if (mView != null)
                        ((RestaurantOrdersActivity) mView).restaurantTypes(tResult.getData());
                }

                @Override
                protected void onFail(NetError error) {
                    if (mView != null) mView.toastShort(error.getMessage());
                }

                @Override
                protected void onFinish() {
                    if (mView != null) mView.hideLoading();
                }
            });
        }
    }

}
