/*
 * Serves one order list tab: getOrders fetches a page of orders for a status, while cancelOrders
 * and deleteOrders act on a single order. Every request takes the same path: show an indicator,
 * get a Flowable from the model, bind it to the OrderFragment lifecycle and subscribe a
 * TicketSubscriber that reports success, failure and finish back to the view. List loading uses
 * the showLoading pair. Cancel and delete use the load dialog pair and report failures through
 * their own fail callbacks instead of a toast.
 */
package com.talrolor.venue.activity.order.list.fragment;

import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.talrolor.venue.entity.OrderItemEntity;

import java.util.List;

public class OrderByTypePresenter extends OrderByTypeContract.Presenter {

    @Override
    void getOrders(String status, int page) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            // status and page go to the model unchanged, and the presenter keeps no page counter,
            // so the caller chooses which page to ask for.
            mModel.getOrders(status, page)
                    .compose(((OrderFragment) mView).bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<List<OrderItemEntity>>>() {
                        @Override
                        protected void onSuccess(TicketResult<List<OrderItemEntity>> result) {
                            if (mView != null) {
                                // The view gets this page's records on their own, with no page
                                // number, so whether they are appended or replace the list is
                                // decided by the view.
                                mView.getOrders(result.getData().getRecords());
                            }
                        }

                        @Override
                        protected void onFail(NetException ex) {
                            if (mView != null) {
                                mView.toastShort(ex.getMessage());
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
    void cancelOrders(String orderId) {
        if (mView != null) {
            mView.showLoadDialog();
        }
        if (mModel != null) {
            mModel.cancelOrders(orderId)
                    .compose(((OrderFragment) mView).bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult>() {
                        @Override
                        protected void onSuccess(TicketResult result) {
                            if (mView != null) {
                                mView.cancelOrders();
                            }
                        }

                        @Override
                        protected void onFail(NetException ex) {
                            if (mView != null) {
                                // Unlike getOrders, a cancel failure goes to cancelOrdersFail with
                                // the exception message rather than straight to a toast.
                                mView.cancelOrdersFail(ex.getMessage());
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

    @Override
    void deleteOrders(String orderId, int position) {
        if (mView != null) {
            mView.showLoadDialog();
        }
        if (mModel != null) {
            mModel.deleteOrders(orderId)
                    .compose(((OrderFragment) mView).bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult>() {
                        @Override
                        protected void onSuccess(TicketResult result) {
                            if (mView != null) {
                                mView.deleteOrders(position);
                            }
                        }

                        @Override
                        protected void onFail(NetException ex) {
                            if (mView != null) {
                                mView.deleteOrdersFail(ex.getMessage());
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
