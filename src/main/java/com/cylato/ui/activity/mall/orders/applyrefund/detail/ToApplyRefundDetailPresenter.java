/*
 * Fetches the refund detail for an order and routes the outcome to the view: success hands the
 * unwrapped entity to refundDetail, failure hands the error message to toastShort, and hideLoading
 * follows once the request ends.
 */
package com.cylato.ui.activity.mall.orders.applyrefund.detail;

import com.cylato.api.NetError;
import com.cylato.entity.RefundDetailEntity;
import com.cylato.entity.Result;
import com.cylato.mvpframe.rxjava.MySubscriber;

public class ToApplyRefundDetailPresenter extends ToApplyRefundDetailContract.Presenter {


    @Override
    void refundDetail(int order_id) {
        // Raised before subscribing and lowered in onFinish.
        mView.showLoading();
        mModel.refundDetail(order_id)
                .compose(mView.<Result<RefundDetailEntity>>bindToLifecycle())
                .subscribe(new MySubscriber<Result<RefundDetailEntity>>() {
                    @Override
                    protected void onSuccess(Result<RefundDetailEntity> result) {
                        // refundDetail reads the status and products from this entity, so a
                        // successful result must carry data.
                        mView.refundDetail(result.getData());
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
