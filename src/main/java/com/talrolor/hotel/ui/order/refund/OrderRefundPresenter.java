/*
 * Loads the refund details for an order and submits a refund request, passing each result to the
 * refund screen. Both methods follow the same path: they switch the view into a loading state, ask
 * the model for a stream, bind that stream to the activity's lifecycle and route success and
 * failure to view callbacks. Every callback checks mView for null first, because the response can
 * arrive after the view has detached. The cast to OrderRefundActivity means the attached view must
 * be that activity.
 */
package com.talrolor.hotel.ui.order.refund;

import com.talrolor.hotel.bean.PostRefundBean;
import com.talrolor.hotel.bean.RefundDetailBean;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;

public class OrderRefundPresenter extends OrderRefundContract.Presenter {


    /**
     * Shows the page-level loading state, then fetches the details. On success it hands the view
     * only the records inside the data payload.
     */
    @Override
    void get_refund_details(String order_id) {
        if (mView != null) {
            mView.showLoadSir();
        }
        if (mModel != null) {
            // If no model is attached, no request is made and the loading state shown above stays
            // on screen.
            mModel.get_refund_details(order_id)
                    .compose(((OrderRefundActivity) mView).bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<RefundDetailBean>>() {
                        // On success, the view receives the records of the returned details bean.
                        @Override
                        protected void onSuccess(TicketResult<RefundDetailBean> t) {
                            if (mView != null) {
                                mView.get_refund_details(t.getData().getRecords());
                            }
                        }

                        // A failed request switches the page to its load-failed state instead of
                        // showing a message.
                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                mView.showLoadFailed();
                            }
                        }

                        // Left empty: the page loading state is replaced only by the success or
                        // failure callback.
                        @Override
                        protected void onFinish() {

                        }
                    });
        }
    }

    /**
     * Uses a dialog rather than the page loading state, because the form stays on screen while the
     * request runs.
     */
    @Override
    void post_refund(PostRefundBean info) {
        if (mView != null) {
            mView.showLoadDialog();
        }
        if (mModel != null) {
            mModel.post_refund(info)
                    .compose(((OrderRefundActivity) mView).bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult>() {
                        @Override
                        protected void onSuccess(TicketResult t) {
                            if (mView != null) {
                                mView.post_refund_success();
                            }
                        }

                        // The failure message from the NetException is passed to the view
                        // unchanged.
                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                mView.post_refund_fail(e.getMessage());
                            }
                        }

                        // The dialog is hidden here rather than in each branch, so one call covers
                        // both outcomes.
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
