/*
 * Runs both refund-screen requests with the same pattern: show loading, fetch through the model,
 * bind the stream to the view's lifecycle, then report to the view. On success it forwards the
 * data or a plain success call. On failure it shows the error message as a short toast, and the
 * finish callback hides loading. Every view call inside the callbacks is guarded by a null check,
 * since the view may be gone by the time a response arrives.
 */
package com.talrolor.restaurant.ui.aftersale;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;
import com.talrolor.restaurant.bean.RestaurantsOrdersAfterSaleEntity;
import com.talrolor.restaurant.bean.RestaurantsOrdersRefundBody;

public class ResturantAfterSalePresenter extends ResturantAfterSaleContract.Presenter {

    @Override
    void restaurantsOrderAfterSale() {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.restaurantsOrderAfterSale()
                    .compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result<RestaurantsOrdersAfterSaleEntity>>() {
                        @Override
                        protected void onSuccess(Result<RestaurantsOrdersAfterSaleEntity> result) {
                            if (mView != null) {
                                // The payload is passed on as received; the activity reads its
                                // reasons and instruction from it.
                                mView.restaurantsOrderAfterSale(result.getData());
                            }
                        }

                        @Override
                        protected void onFail(NetError error) {
                            if (mView != null) {
                                // The error's message text is shown, and nothing retries the
                                // request.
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
    void restaurantsOrderRefund(RestaurantsOrdersRefundBody body) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.restaurantsOrderRefund(body)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result>() {
                        @Override
                        protected void onSuccess(Result result) {
                            if (mView != null) {
                                // The response body is ignored; reaching onSuccess is enough for
                                // the view to report the refund.
                                mView.restaurantsOrderRefund();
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
