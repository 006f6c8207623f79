/*
 * Runs each order-list request for the fragment and routes its outcome back. Every method follows
 * the same sequence: show a loading state on the view, then subscribe to the matching Model
 * Flowable composed with the view's bindToLifecycle. On success it hands the result to the
 * matching View callback, on failure it toasts the NetException message, and in onFinish it clears
 * the loading state. The logistics call alone uses the load dialog instead of showLoading, and it
 * filters the response before calling the view.
 */
package com.talrolor.store.ui.orders.list.fragments;

import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.talrolor.store.ui.orders.bean.MallOrderItemEntity;
import com.google.gson.JsonObject;

import java.util.List;

public class MallOrderByTypePresenter extends MallOrderByTypeContract.Presenter {

    /**
     * Fetches one page of orders for the given state; the fragment decides the page number and
     * whether the result replaces or extends its list.
     */
    @Override
    void mallOrders(String orderState, int page) {
        if (mView != null) {
            // On the fragment this shows the full-page loading view only when its page is 1, so
            // load-more requests show nothing extra.
            mView.showLoading();
        }
        if(mModel!=null) {
            mModel.mallOrders(orderState, page)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<List<MallOrderItemEntity>>>() {
                        @Override
                        protected void onSuccess(TicketResult<List<MallOrderItemEntity>> ticketResult) {
                            if (mView != null) {
                                // The list is read from getData().getRecords(), so the payload
                                // wraps the records rather than being the list itself. The
                                // fragment treats an empty list as either the end of data or an
                                // empty state.
                                mView.mallOrders(ticketResult.getData().getRecords());
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                // Failures only toast; the fragment's mallOrders is not called, so
                                // its page and list stay as they were.
                                mView.toastShort(e.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {
                            // hideLoading is empty on the fragment; the loading view is replaced
                            // instead by showLoadSuccess or showEmpty inside the mallOrders
                            // callback.
                            if (mView != null) {
                                mView.hideLoading();
                            }
                        }
                    });
        }
    }

    //取消订单
    @Override
    void mallCancelOrders(String orderId) {
        // Cancel, delete and confirm share one shape: a success carries no data the view needs, so
        // each callback takes no arguments and the fragment decides how to update.
        if (mView != null) {
            mView.showLoading();
        }
        if(mModel!=null) {
            mModel.mallCancelOrders(orderId)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult>() {
                        @Override
                        protected void onSuccess(TicketResult ticketResult) {
                            if (mView != null) {
                                // The fragment reloads the list through refreshData after a
                                // cancel.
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

    //删除订单
    @Override
    void mallDeleteOrders(String orderId) {
        mView.showLoading();
        if (mModel != null) {
            mModel.mallDeleteOrders(orderId)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult>() {
                        @Override
                        protected void onSuccess(TicketResult ticketResult) {
                            if (mView != null) {
                                // The fragment removes the row locally, using the position it
                                // stored before the request, without reloading.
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
    void confirmGoods(String orderId) {
        if (mView != null) {
            mView.showLoading();
        }
        if(mModel!=null) {
            mModel.confirmGoods(orderId)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult>() {
                        @Override
                        protected void onSuccess(TicketResult ticketResult) {
                            if (mView != null) {
                                // Receipt confirmation makes the fragment reload through
                                // refreshData.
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
    void logistics_information(String orderId) {
        // Logistics uses the load dialog rather than showLoading, so it does not depend on the
        // fragment's page number; onFinish closes it with hideLoadDialog.
        if (mView != null) {
            mView.showLoadDialog();
        }
        if (mModel != null) {
            mModel.logistics_information(orderId)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<JsonObject>>() {
                        @Override
                        protected void onSuccess(TicketResult<JsonObject> ticketResult) {
                            JsonObject jsonObject = ticketResult.getData().getRecords();
                            // When the response has no records, no logistics_url key or a JSON
                            // null there, the success is ignored and no page opens.
                            if(jsonObject!=null&&jsonObject.get("logistics_url")!=null
                                    &&!jsonObject.get("logistics_url").isJsonNull()) {
                                // getAsString reads the value as text, and the fragment still
                                // checks it for emptiness before opening it.
                                String url = jsonObject.get("logistics_url").getAsString();
                                if (mView != null) {
                                    mView.logistics_information(url);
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
                            if (mView != null) {
                                mView.hideLoadDialog();
                            }
                        }
                    });
        }
    }
}
