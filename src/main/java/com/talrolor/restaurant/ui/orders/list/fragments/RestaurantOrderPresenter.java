/*
 * Drives the three order requests for the list fragment. Each one shows loading, subscribes to the
 * model's Flowable bound to the fragment's lifecycle, then hands the result or failure message to
 * the view and hides loading in onFinish. mView is cast to RestaurantOrderFragment both for
 * bindToLifecycle and for delivering the list, so any other view type throws ClassCastException.
 * Each view call is guarded by a null check on mView.
 */
package com.talrolor.restaurant.ui.orders.list.fragments;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;
import com.talrolor.restaurant.bean.RestaurantOrdersEntity;

import java.util.List;

public class RestaurantOrderPresenter extends RestaurantOrderContract.Presenter {
    @Override
    void restaurantOrders(final int  type,final int current) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.restaurantOrders(type,current)
                    .compose(((RestaurantOrderFragment) mView).bindToLifecycle())
                    .subscribe(new MySubscriber<Result<List<RestaurantOrdersEntity>>>() {
                        @Override
                        protected void onSuccess(Result<List<RestaurantOrdersEntity>> restaurantOrdersEntityWaitResult) {
                            if (mView != null) {
                                ((RestaurantOrderFragment) mView).restaurantOrders(restaurantOrdersEntityWaitResult.getData());
                            }
                        }

                        @Override
                        protected void onFail(NetError error) {
                            if (mView != null) {
                                // Only the message is shown. The list keeps its current data, and
                                // hideLoading then decides between the empty and loaded views.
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
    void restaurantCancelOrders(int orderId) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.restaurantCancelOrders(orderId)
                    .compose(((RestaurantOrderFragment) mView).bindToLifecycle())
                    .subscribe(new MySubscriber<Result>() {
                        @Override
                        protected void onSuccess(Result restaurantOrdersEntityWaitResult) {
                            if (mView != null) {
                                // The fragment reloads through refreshData, which also marks its
                                // other states stale.
                                mView.restaurantCancelOrders();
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

    @Override
    void restaurantDeleteOrders(int orderId) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.restaurantDeleteOrders(orderId)
                    .compose(((RestaurantOrderFragment) mView).bindToLifecycle())
                    .subscribe(new MySubscriber<Result>() {
                        @Override
                        protected void onSuccess(Result restaurantOrdersEntityWaitResult) {
                            if (mView != null) {
                                // Same as cancel: the view reloads page 1 through refreshData
                                // after the server confirms the delete.
                                mView.restaurantDeleteOrders();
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
                            // hideLoading chooses between the empty and loaded views from the
                            // adapter's data.
                            if (mView != null) {
                                mView.hideLoading();
                            }
                        }
                    });
        }
    }
}
