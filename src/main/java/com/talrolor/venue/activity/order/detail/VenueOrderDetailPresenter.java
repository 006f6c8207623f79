/*
 * Runs the network calls of the venue order detail screen: loading one order, cancelling it and
 * deleting it. Each method first shows a progress indicator on the view, then asks the model for a
 * Flowable, ties it to the VenueOrderDetailActivity lifecycle and subscribes a TicketSubscriber.
 * That subscriber's callbacks hand the data, a failure message or the end of the request back to
 * the view. Each callback checks the view for null before touching it, since a response can arrive
 * after the view has gone away. Loading the detail uses the page loading pair, while cancel and
 * delete use the load dialog pair.
 */
package com.talrolor.venue.activity.order.detail;

import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.talrolor.venue.entity.OrderDetailEntity;

public class VenueOrderDetailPresenter extends VenueOrderDetailContract.Presenter {

    @Override
    void detail(String ordersId) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            // The view is cast to VenueOrderDetailActivity to reach bindToLifecycle, so this
            // presenter only works with that activity as its view; the binding ties the
            // subscription to the activity's lifecycle.
            mModel.detail(ordersId)
                    .compose(((VenueOrderDetailActivity) mView).bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<OrderDetailEntity>>() {
                        @Override
                        protected void onSuccess(TicketResult<OrderDetailEntity> result) {
                            if (mView != null) {
                                // Only the records inside the result's data reach the view, not
                                // the TicketResult wrapper.
                                mView.detail(result.getData().getRecords());
                            }
                        }

                        @Override
                        protected void onFail(NetException ex) {
                            if (mView != null) {
                                // On failure the exception message is shown as a short toast, and
                                // the view gets no separate failure callback.
                                mView.toastShort(ex.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {
                            // Pairs with the showLoading call at the start of detail.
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
            // Cancel and delete show the modal load dialog rather than the page loading state, and
            // hideLoadDialog in onFinish matches it.
            mView.showLoadDialog();
        }
        if (mModel != null) {
            mModel.cancelOrders(orderId)
                    .compose(((VenueOrderDetailActivity) mView).bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult>() {
                        @Override
                        protected void onSuccess(TicketResult result) {
                            if (mView != null) {
                                // The view gets no data on success, only the signal that the
                                // cancel went through.
                                mView.cancelOrders();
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
                                mView.hideLoadDialog();
                            }
                        }
                    });
        }
    }

    @Override
    void deleteOrders(String orderId) {
        if (mView != null) {
            mView.showLoadDialog();
        }
        if (mModel != null) {
            mModel.deleteOrders(orderId)
                    .compose(((VenueOrderDetailActivity) mView).bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult>() {
                        @Override
                        protected void onSuccess(TicketResult result) {
                            if (mView != null) {
                                // deleteOrders on the view takes no arguments, because this screen
                                // deals with the single order whose id was passed in.
                                mView.deleteOrders();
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
                                mView.hideLoadDialog();
                            }
                        }
                    });
        }
    }
}
