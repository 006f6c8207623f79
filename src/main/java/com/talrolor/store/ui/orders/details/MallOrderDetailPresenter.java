/*
 * Drives each order-detail action as one network round trip. It shows a progress indicator and
 * subscribes to the model's Flowable through the view's lifecycle transformer. On success it hands
 * the result to the matching View callback, on failure it toasts the error message, and in
 * onFinish it hides the indicator. Every callback rechecks mView, because the view reference held
 * by the base presenter may be null when a response arrives. Logistics uses the load-dialog pair
 * instead of showLoading/hideLoading, and its URL is pulled out of a raw JsonObject.
 */
package com.talrolor.store.ui.orders.details;

import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.talrolor.store.bean.MallOrdersDetailEntity;
import com.google.gson.JsonObject;

public class MallOrderDetailPresenter extends MallOrderDetailContract.Presenter {

    @Override
    void mallOrderDetail(String order_id) {
        // Loading is shown before the request starts so that the hideLoading in onFinish has a
        // matching call.
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            // The view's lifecycle transformer is applied before subscribing, so the stream is
            // governed by the view's lifecycle.
            mModel.mallOrderDetail(order_id)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<MallOrdersDetailEntity>>() {
                        @Override
                        protected void onSuccess(TicketResult<MallOrdersDetailEntity> ticketResult) {
                            if (mView != null) {
                                // A response whose records are null is treated as a failed load:
                                // the view shows its failure state instead of receiving an entity.
                                if (ticketResult.getData().getRecords() != null) {
                                    mView.mallOrderDetail(ticketResult.getData().getRecords());
                                } else {
                                    mView.showLoadFailed();
                                }
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                mView.toastShort(e.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {
                            // Pairs with the showLoading at the start of the call.
                            if (mView != null) {
                                mView.hideLoading();
                            }
                        }
                    });

        }
    }

    @Override
    void mallCancelOrders(String order_id) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.mallCancelOrders(order_id)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult>() {

                        @Override
                        protected void onSuccess(TicketResult ticketResult) {
                            // Cancel needs no payload; a successful result alone triggers the
                            // view's mallCancelOrders callback, which carries nothing from the
                            // response.
                            if (mView != null) {
                                mView.mallCancelOrders();
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                mView.toastShort(e.getMessage());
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
    void mallDeleteOrders(String order_id) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            // Follows the same show, subscribe and hide sequence as cancel, differing only in the
            // model call and the View callback invoked on success.
            mModel.mallDeleteOrders(order_id)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult>() {

                        @Override
                        protected void onSuccess(TicketResult ticketResult) {
                            if (mView != null) {
                                mView.mallDeleteOrders();
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                mView.toastShort(e.getMessage());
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
    void confirmGoods(String order_id) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            // Confirming receipt follows the cancel pattern: success calls confirmGoods on the
            // view with no data, and failure toasts the message.
            mModel.confirmGoods(order_id)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult>() {

                        @Override
                        protected void onSuccess(TicketResult ticketResult) {
                            if (mView != null) {
                                mView.confirmGoods();
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                mView.toastShort(e.getMessage());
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
    void logistics_information(String order_id) {
        if (mView != null) {
            // Logistics uses the dialog variant of the progress indicator, so onFinish must call
            // hideLoadDialog, not hideLoading, to dismiss it.
            mView.showLoadDialog();
        }
        if (mModel != null) {
            mModel.logistics_information(order_id)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<JsonObject>>() {

                        @Override
                        protected void onSuccess(TicketResult<JsonObject> ticketResult) {
                            // The checks skip absent records, an absent key and a JSON null
                            // value; nothing reaches the view in any of those cases.
                            JsonObject jsonObject = ticketResult.getData().getRecords();
                            if (jsonObject != null && jsonObject.get("logistics_url") != null
                                    && !jsonObject.get("logistics_url").isJsonNull()) {
                                // getAsString reads the value as text; for example, records
                                // {"logistics_url":"u"} pass "u" to the view.
                                String logistics = jsonObject.get("logistics_url").getAsString();
                                if (mView != null) {
                                    mView.logistics_information(logistics);
                                }

                            }

                        }

                        @Override
                        protected void onFail(NetException e) {
                            // As with the other actions, a logistics failure only toasts; a
                            // successful response that lacks the URL produces no message at all.
                            if (mView != null) {
                                mView.toastShort(e.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {
                            // Closes the dialog opened at the start of logistics_information.
                            if (mView != null) {
                                mView.hideLoadDialog();
                            }

                        }
                    });
        }
    }
}
