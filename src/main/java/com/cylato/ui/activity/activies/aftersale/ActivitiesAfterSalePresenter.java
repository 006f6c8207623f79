/*
 * Runs the two cancellation requests for the view. Each request shows the loading indicator, then
 * subscribes to the model's stream bound to the view's lifecycle. On success it forwards the data
 * to the view; on failure it passes the error message to a short toast. onFinish hides the
 * indicator that was shown at the start.
 */
package com.cylato.ui.activity.activies.aftersale;

import com.cylato.api.NetError;
import com.cylato.entity.ActivitiesOrdersAfterSaleEntity;
import com.cylato.entity.ActivitiesOrdersRefundBody;
import com.cylato.entity.Result;
import com.cylato.mvpframe.rxjava.MySubscriber;

public class ActivitiesAfterSalePresenter extends ActivitiesAfteSaleContract.Presenter {

    @Override
    void activitiesOrderAfterSale() {
        mView.showLoading();
        mModel.activitiesOrderAfterSale()
                .compose(mView.bindToLifecycle())
                .subscribe(new MySubscriber<Result<ActivitiesOrdersAfterSaleEntity>>() {
                    @Override
                    protected void onSuccess(Result<ActivitiesOrdersAfterSaleEntity> result) {
                        // Only the payload is handed on; the view pulls the reason list out of it.
                        mView.activitiesOrderAfterSale(result.getData());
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
    void activitiesOrderRefund(ActivitiesOrdersRefundBody body) {
        mView.showLoading();
        mModel.activitiesOrderRefund(body)
                .compose(mView.bindToLifecycle())
                .subscribe(new MySubscriber<Result>() {
                    @Override
                    protected void onSuccess(Result result) {
                        // The response body is ignored. Success alone makes the view post the
                        // refresh event and close.
                        mView.activitiesOrderRefund();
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
