/*
 * Drives the order-detail screen. Each method shows the loading indicator, runs the matching model
 * request and reports back to the view through a MySubscriber. A successful detail fetch hands the
 * entity to the view, while cancel, delete and confirm-receipt only tell the view that the action
 * succeeded. Failures show the error's message as a short toast, and onFinish hides the loading
 * indicator. Each stream is bound to the lifecycle of MallOrderDetailActivity.
 */
package com.cylato.ui.activity.mall.orders.details;

import com.cylato.api.NetError;
import com.cylato.entity.MallOrdersDetailEntity;
import com.cylato.entity.Result;
import com.cylato.mvpframe.rxjava.MySubscriber;

public class MallOrderDetailPresenter extends MallOrderDetailContract.Presenter {


    @Override
    void mallOrderDetail(int order_id) {
        // Shown before subscribing; the matching hideLoading call is in onFinish.
        mView.showLoading();
        // The cast ties this presenter to MallOrderDetailActivity, whose bindToLifecycle binds the
        // request to the screen's lifecycle.
        mModel.mallOrderDetail(order_id)
                .compose(((MallOrderDetailActivity) mView).
                        <Result<MallOrdersDetailEntity>>bindToLifecycle())
                .subscribe(new MySubscriber<Result<MallOrdersDetailEntity>>() {
                    @Override
                    protected void onSuccess(Result<MallOrdersDetailEntity> result) {
                        // Passes the payload straight through, so the view receives whatever
                        // getData returns.
                        mView.mallOrderDetail(result.getData());
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // The error text is shown as is, and no retry is attempted.
                        mView.toastShort(error.getMessage());
                    }

                    @Override
                    protected void onFinish() {
                        mView.hideLoading();
                    }
                });
    }

    @Override
    void mallCancelOrders(int order_id) {
        mView.showLoading();
        mModel.mallCancelOrders(order_id)
                .compose(((MallOrderDetailActivity) mView).
                        <Result>bindToLifecycle())
                .subscribe(new MySubscriber<Result>() {
                    @Override
                    protected void onSuccess(Result result) {
                        // The Result body is ignored; success alone tells the view that the order
                        // was cancelled.
                        mView.mallCancelOrders();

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
    void mallDeleteOrders(int order_id) {
        mView.showLoading();
        mModel.mallDeleteOrders(order_id)
                .compose(((MallOrderDetailActivity) mView).
                        <Result>bindToLifecycle())
                .subscribe(new MySubscriber<Result>() {
                    @Override
                    protected void onSuccess(Result result) {
                        // Only the success signal is forwarded, the same as for cancel.
                        mView.mallDeleteOrders();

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
    void confirmGoods(int order_id) {
        mView.showLoading();
        mModel.confirmGoods(order_id)
                .compose(((MallOrderDetailActivity) mView).
                        <Result>bindToLifecycle())
                .subscribe(new MySubscriber<Result>() {
                    @Override
                    protected void onSuccess(Result result) {
                        // Confirm receipt follows the same pattern: the view is notified without
                        // any data from the response.
                        mView.confirmGoods();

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
