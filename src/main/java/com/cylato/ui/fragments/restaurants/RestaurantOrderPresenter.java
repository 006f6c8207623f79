/*
 * Runs each order request for the fragment in the same pattern. It shows loading first, ties the
 * stream to the view's lifecycle, and reports success or failure back to the view. The matching
 * hideLoading comes in onFinish. A cancel or delete reports only success, and the fragment then
 * reloads the list from the first page.
 */
package com.cylato.ui.fragments.restaurants;

import com.cylato.api.NetError;
import com.cylato.entity.RestaurantOrdersEntity;
import com.cylato.entity.Result;
import com.cylato.mvpframe.rxjava.MySubscriber;

import java.util.List;

public class RestaurantOrderPresenter extends RestaurantOrderContract.Presenter {


    @Override
    void restaurantOrders(int order_state,int page) {
        mView.showLoading();
        // bindToLifecycle comes from the view, tying the subscription to the fragment's lifecycle.
        mModel.restaurantOrders(order_state,page).compose(mView.bindToLifecycle()).subscribe(new MySubscriber<Result<List<RestaurantOrdersEntity>>>() {
            @Override
            protected void onSuccess(Result<List<RestaurantOrdersEntity>> data) {
                // Hands over only the payload list. The fragment appends it and advances its page
                // counter.
                mView.restaurantOrders(data.getData());
            }

            @Override
            protected void onFail(NetError error) {
                // Only a page arriving clears the fragment's spinners, so a failure clears them here.
                mView.swipeRecyclerView.setRefreshing(false);
                mView.swipeRecyclerView.setLoadingMore(false);
                mView.toastShort(error.getMessage());
            }

            @Override
            protected void onFinish() {
                mView.hideLoading();
            }
        });
    }

    @Override
    void restaurantCancelOrders(int id) {
        mView.showLoading();
        // The Result body is not read here, because success is enough to trigger the view's
        // reload.
        mModel.restaurantCancelOrders( id).compose(mView.bindToLifecycle()).subscribe(new MySubscriber<Result>() {
            @Override
            protected void onSuccess(Result data) {
                mView.restaurantCancelOrders();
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

    @Override
    void restaurantDeleteOrders(int id) {
        mView.showLoading();
        // Mirrors the cancel flow, differing only in the model call and the view callback it
        // triggers.
        mModel.restaurantDeleteOrders( id).compose(mView.bindToLifecycle()).subscribe(new MySubscriber<Result>() {
            @Override
            protected void onSuccess(Result data) {
                mView.restaurantDeleteOrders();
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
