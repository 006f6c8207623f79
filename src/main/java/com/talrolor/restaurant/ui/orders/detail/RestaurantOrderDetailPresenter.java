/*
 * Runs four network actions on one order, identified by its id: load its detail, cancel it, delete
 * it and fetch its refund rules. Each method shows the loading indicator and asks the inherited
 * model for a Flowable. It ties that stream to the detail activity's lifecycle and subscribes with
 * a MySubscriber. Its callbacks pass the payload or the error message to the inherited view, and
 * onFinish hides the indicator. Every callback checks the view for null again, because the answer
 * can arrive after the view has gone.
 */
package com.talrolor.restaurant.ui.orders.detail;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;
import com.talrolor.restaurant.bean.RestaurantOrdersDetailEntity;
import com.talrolor.restaurant.bean.RestaurantsOrderRefundRulesEntity;

public class RestaurantOrderDetailPresenter extends RestaurantOrderDetailContract.Presenter {
    @Override
    void restaurantOrderDetail(int orderId) {
        if (mView != null) mView.showLoading();
        if (mModel != null) {
            // The view is cast to RestaurantOrderDetailActivity to reach bindToLifecycle, so this
            // presenter works only with that activity. The binding ties the stream to the
            // activity's lifecycle, so responses are not delivered into a screen that has closed.
            mModel.restaurantOrderDetail(orderId).compose(((RestaurantOrderDetailActivity) mView).bindToLifecycle()).subscribe(new MySubscriber<Result<RestaurantOrdersDetailEntity>>(){
                @Override
                protected void onSuccess(Result<RestaurantOrdersDetailEntity> tResult) {
                    // getData() is passed on without a check, so the view receives the payload
                    // exactly as the response carried it.
                    if (mView != null)
                        mView.restaurantOrderDetail(tResult.getData());
                }

                @Override
                protected void onFail(NetError error) {
                    if (mView != null)
                        mView.toastShort(error.getMessage());
                }

                @Override
                protected void onFinish() {
                    // The loading indicator shown at the start of the method is hidden only here;
                    // onSuccess and onFail leave it alone.
                    if (mView != null)
                        mView.hideLoading();
                }
            });
        }
    }

    @Override
    void restaurantCancelOrders(int orderId) {
        if (mView != null) mView.showLoading();
        if (mModel != null) {
            // The raw Result type is used because cancelling yields no payload for the screen, and
            // success alone triggers the view callback.
            mModel.restaurantCancelOrders(orderId).compose(((RestaurantOrderDetailActivity) mView).bindToLifecycle()).subscribe(new MySubscriber<Result>() {
                @Override
                protected void onSuccess(Result tResult) {
                    if (mView != null)
                        mView.restaurantCancelOrders();
                }

                @Override
                protected void onFail(NetError error) {
                    if (mView != null)
                        mView.toastShort(error.getMessage());
                }

                @Override
                protected void onFinish() {
                    if (mView != null)
                        mView.hideLoading();
                }
            });
        }
    }

    @Override
    void restaurantDeleteOrders(int orderId) {
        if (mView != null) mView.showLoading();
        if (mModel != null) {
            // Deletion follows the cancel pattern, and the view gets a callback with no data on
            // success.
            mModel.restaurantDeleteOrders(orderId).compose(((RestaurantOrderDetailActivity) mView).bindToLifecycle()).subscribe(new MySubscriber<Result>() {
                @Override
                protected void onSuccess(Result tResult) {
                    if (mView != null)
                        mView.restaurantDeleteOrders();
                }

                @Override
                protected void onFail(NetError error) {
                    if (mView != null)
                        mView.toastShort(error.getMessage());
                }

                @Override
                protected void onFinish() {
                    if (mView != null)
                        mView.hideLoading();
                }
            });
        }
    }

    @Override
    void restaurantsOrderRefundRules(int orderId) {
        if (mView != null) mView.showLoading();
        if (mModel != null) {
            // Refund rules arrive as RestaurantsOrderRefundRulesEntity and are forwarded to the
            // view the same way as the order detail.
            mModel.restaurantsOrderRefundRules(orderId).compose(((RestaurantOrderDetailActivity) mView).bindToLifecycle()).subscribe(new MySubscriber<Result<RestaurantsOrderRefundRulesEntity>>(){
                @Override
                protected void onSuccess(Result<RestaurantsOrderRefundRulesEntity> result) {
                    if (mView != null)
                        mView.restaurantsOrderRefundRules(result.getData());
                }

                @Override
                protected void onFail(NetError error) {
                    if (mView != null)
                        mView.toastShort(error.getMessage());
                }

                @Override
                protected void onFinish() {
                    if (mView != null)
                        mView.hideLoading();
                }
            });
        }
    }
}
