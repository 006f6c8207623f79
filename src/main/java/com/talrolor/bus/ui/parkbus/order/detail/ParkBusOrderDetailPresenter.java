/*
 * Drives the park-bus order detail screen: each method asks the model for a request stream, binds
 * it to the detail activity's lifecycle and sends the outcome back to the view. getDetails shows
 * the page loader and hands the returned records to the view, while cancel and delete show a load
 * dialog and report success or the error text. In all three calls onFinish hides whichever loader
 * was shown. mView and mModel come from the base presenter.
 */
package com.talrolor.bus.ui.parkbus.order.detail;

import com.talrolor.bus.bean.ParkBusOrderDetailBean;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;

public class ParkBusOrderDetailPresenter extends ParkBusOrderDetailContract.Presenter {

    @Override
    void getDetails(String orderId) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            // The cast means the attached view must be a ParkBusOrderDetailActivity; binding to
            // its lifecycle lets the request end along with the activity.
            mModel.getDetails(orderId)
                    .compose((((ParkBusOrderDetailActivity) mView).bindToLifecycle()))
                    .subscribe(new TicketSubscriber<TicketResult<ParkBusOrderDetailBean>>() {
                        @Override
                        protected void onSuccess(TicketResult<ParkBusOrderDetailBean> result) {
                            // The view receives the records inside the result's data, not the
                            // wrapper itself.
                            mView.getDetails(result.getData().getRecords());
                        }

                        @Override
                        protected void onFail(NetException e) {
                            // On failure only the message is toasted; the loader is still hidden
                            // in onFinish.
                            mView.toastShort(e.getMessage());
                        }

                        @Override
                        protected void onFinish() {
                            mView.hideLoading();
                        }
                    });
        }
    }

    /**
     * 取消订单
     */
    @Override
    void putCancelOrder(String orderId) {
        if (mView != null) {
            mView.showLoadDialog();
        }
        // Unlike getDetails, the model is used here without a null check, so a model must already
        // be attached.
        mModel.putCancelOrder(orderId)
                .compose(((ParkBusOrderDetailActivity) mView).bindToLifecycle())
                .subscribe(new TicketSubscriber<TicketResult>() {
                    @Override
                    protected void onSuccess(TicketResult result) {
                        mView.operateSuccess("操作成功");
                    }

                    @Override
                    protected void onFail(NetException e) {
                        mView.operateError(e.getMessage());

                    }

                    @Override
                    protected void onFinish() {
                        mView.hideLoadDialog();
                    }
                });
    }

    /**
     * 删除订单
     */
    @Override
    void putDeleteOrder(String orderId) {
        if (mView != null) {
            mView.showLoadDialog();
        }
        mModel.putDeleteOrder(orderId)
                .compose(((ParkBusOrderDetailActivity) mView).bindToLifecycle())
                .subscribe(new TicketSubscriber<TicketResult>() {
                    @Override
                    protected void onSuccess(TicketResult result) {
                        // Delete reports through deleteSuccess rather than operateSuccess, so the
                        // view can react to a removed order differently from a cancelled one.
                        mView.deleteSuccess("操作成功");
                    }

                    @Override
                    protected void onFail(NetException e) {
                        mView.operateError(e.getMessage());

                    }

                    @Override
                    protected void onFinish() {
                        mView.hideLoadDialog();
                    }
                });
    }
}
