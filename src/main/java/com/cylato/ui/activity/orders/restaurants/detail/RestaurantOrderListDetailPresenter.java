package com.cylato.ui.activity.orders.restaurants.detail;

import com.cylato.api.NetError;
import com.cylato.entity.Result;
import com.cylato.entity.TakeAwayOrdersDetailEntity;
import com.cylato.mvpframe.rxjava.MySubscriber;

public class RestaurantOrderListDetailPresenter extends RestaurantOrderListDetailContract.Presenter {
    @Override
    void takeAwayOrderDetail(int order_id) {
        // Loading is shown before subscribing; onFinish hides it again.
        mView.showLoading();
        // The cast only holds when the attached view is a RestaurantOrderListDetailActivity, and
        // binding to its lifecycle drops the result once that screen is destroyed.
        mModel.takeAwayOrderDetail(order_id).compose(((RestaurantOrderListDetailActivity) mView).<Result<TakeAwayOrdersDetailEntity>>bindToLifecycle()).subscribe(new MySubscriber<Result<TakeAwayOrdersDetailEntity>>() {
            @Override
            protected void onSuccess(Result<TakeAwayOrdersDetailEntity> takeAwayOrdersDetailEntityResult) {
                // Passes getData() straight on, so the view may receive null if the result carries
                // no data.
                mView.takeAwayOrderDetail(takeAwayOrdersDetailEntityResult.getData());
            }

            @Override
            protected void onFail(NetError error) {
                // Failures are only shown as a short toast; the view gets no detail call.
                mView.toastShort(error.getMessage());
            }

            @Override
            protected void onFinish() {
                mView.hideLoading();
            }
        });
    }
}
