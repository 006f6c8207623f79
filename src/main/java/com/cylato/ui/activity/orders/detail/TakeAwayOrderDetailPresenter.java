/*
 * Loads an order's detail for the view. It shows the loading state and subscribes to the model's
 * Flowable composed with the view's bindToLifecycle. On success it passes the unwrapped data to
 * takeAwayOrderDetail, on failure it toasts the error message, and onFinish hides the loading
 * state.
 */
package com.cylato.ui.activity.orders.detail;

import com.cylato.api.NetError;
import com.cylato.entity.Result;
import com.cylato.entity.TakeAwayOrdersDetailEntity;
import com.cylato.mvpframe.rxjava.MySubscriber;

public class TakeAwayOrderDetailPresenter extends TakeAwayOrderDetailContract.Presenter {

    @Override
    void takeAwayOrderDetail(int orderId) {
        mView.showLoading();
        mModel.takeAwayOrderDetail(orderId).compose(mView.bindToLifecycle()).subscribe(new MySubscriber<Result<TakeAwayOrdersDetailEntity>>() {
            @Override
            protected void onSuccess(Result<TakeAwayOrdersDetailEntity> result) {
                // getData must be non-null, since the view reads its fields at once.
                mView.takeAwayOrderDetail(result.getData());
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
