/*
 * Runs the after-sale screen's two network calls in the same pattern: show a loader, subscribe
 * while tied to the view's lifecycle, and report either success to the view or the error message
 * as a toast. The reasons call is made once at startup. The refund call is made on each valid
 * button press.
 */
package com.cylato.ui.activity.restaurant.aftersale;

import com.cylato.api.NetError;
import com.cylato.entity.RestaurantsOrdersAfterSaleEntity;
import com.cylato.entity.RestaurantsOrdersRefundBody;
import com.cylato.entity.Result;
import com.cylato.mvpframe.rxjava.MySubscriber;

public class ResturantAfterSalePresenter extends ResturantAfterSaleContract.Presenter {
    @Override
    void restaurantsOrderAfterSale() {
        // Paired with hideLoading in onFinish, so the loader closes whether the call succeeds or
        // fails.
        mView.showLoading();
        mModel.restaurantsOrderAfterSale()
                .compose(mView.bindToLifecycle())
                .subscribe(new MySubscriber<Result<RestaurantsOrdersAfterSaleEntity>>() {
                    @Override
                    protected void onSuccess(Result<RestaurantsOrdersAfterSaleEntity> result) {
                        // Only the payload is passed on, and the view reads its reasons and
                        // instruction from it.
                        mView.restaurantsOrderAfterSale(result.getData());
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

    @Override
    void restaurantsOrderRefund(RestaurantsOrdersRefundBody body) {
        mView.showLoading();
        mModel.restaurantsOrderRefund(body).
                compose(mView.bindToLifecycle())
                .subscribe(new MySubscriber<Result>() {
                    @Override
                    protected void onSuccess(Result result) {
                        // The view is told only that the refund call succeeded; what the result
                        // contains is not looked at here.
                        mView.restaurantsOrderRefund();
                    }

                    @Override
                    protected void onFail(NetError e) {
                        mView.toastShort(e.getMessage());
                    }

                    @Override
                    protected void onFinish() {
                        // Closes the loader that was opened before this refund request.
                        mView.hideLoading();
                    }
                });
    }
}
