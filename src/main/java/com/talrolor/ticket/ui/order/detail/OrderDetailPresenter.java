/*
 * Runs the order detail's requests: each method asks the model for one call, binds it to the
 * activity's lifecycle and forwards success or failure to the view, rechecking mView inside
 * callbacks because answers arrive later. The order load uses showLoading, the note and cancel
 * calls open the load dialog, and stay data and delete run with no indicator. A null model turns
 * any call into a no-op.
 */
package com.talrolor.ticket.ui.order.detail;

import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.talrolor.ticket.bean.OrderInfoBean;
import com.talrolor.ticket.ui.order.bean.StayBean;

/**
 * Sends the order detail's requests and hands each answer to the activity.
 */
public class OrderDetailPresenter extends OrderDetailContract.Presenter {

    @Override
    void getOrderInfo(String orderId) {
        if (mView != null) {
            mView.showLoading();
        }
        // The model check guards the request, but the chain also reads mView, so the view must be
        // attached when this is called.
        if (mModel != null) {
            mModel.getOrderInfo(orderId)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<OrderInfoBean>>() {
                        @Override
                        protected void onSuccess(TicketResult<OrderInfoBean> result) {
                            if (mView != null) {
                                mView.getOrderInfo(result.getData().getRecords());
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                // A load failure only toasts; the view gets no bean, so its detail
                                // fields stay as they were.
                                mView.toastShort(e.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {
                        }
                    });
        }
    }

    @Override
    void getStayData() {
        if (mModel != null) {
            mModel.getStayData()
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<StayBean>>() {
                        @Override
                        protected void onSuccess(TicketResult<StayBean> result) {
                            // Stay suggestions are optional: a null record or any failure leaves
                            // the view without a call.
                            if (mView != null && result.getData().getRecords() != null) {
                                mView.getStayData(result.getData().getRecords());
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                        }

                        @Override
                        protected void onFinish() {
                        }
                    });
        }
    }

    @Override
    void getCancelNote(String orderId) {
        if (mView != null) {
            mView.showLoadDialog();
        }
        if (mModel != null) {
            mModel.getCancelNote(orderId)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult>() {
                        @Override
                        protected void onSuccess(TicketResult result) {
                            if (mView != null) {
                                // The note is the result's message rather than its records, since
                                // this endpoint answers with an untyped TicketResult.
                                mView.cancelNote(result.getData().getMessage());
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                mView.cancelNoteFail(e.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {
                        }
                    });
        }
    }

    @Override
    void cancelOrder(String orderId) {
        if (mView != null) {
            mView.showLoadDialog();
        }
        if (mModel != null) {
            mModel.cancelOrder(orderId)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult>() {
                        @Override
                        protected void onSuccess(TicketResult result) {
                            if (mView != null) {
                                // Success carries no data; the view is only told that the cancel
                                // went through.
                                mView.cancelOrderSuccess();
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                mView.cancelOrderFail(e.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {
                        }
                    });
        }
    }

    @Override
    void deleteOrder(String orderId) {
        if (mModel != null) {
            // Delete shows no dialog; success or the failure text goes straight to the view.
            mModel.deleteOrder(orderId)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult>() {
                        @Override
                        protected void onSuccess(TicketResult result) {
                            if (mView != null) {
                                mView.deleteSuccess();
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                mView.deleteFail(e.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {
                        }
                    });
        }
    }
}
