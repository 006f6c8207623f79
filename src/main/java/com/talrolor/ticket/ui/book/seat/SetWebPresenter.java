/*
 * Runs the confirm-order request for the seat screen. It shows the loading dialog, subscribes to
 * the model's Flowable bound to the activity's lifecycle, and passes the result to the view: the
 * response records on success, or the failure message and code. The activity checks that code for
 * the pending-order case.
 */
package com.talrolor.ticket.ui.book.seat;

import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.talrolor.ticket.ui.book.bean.ConfirmOrderData;
import com.talrolor.ticket.ui.book.bean.ConfirmOrderDataParam;

public class SetWebPresenter extends SeatWebContract.Presenter {
    @Override
    void getConfirmOrderData(ConfirmOrderDataParam dataParam) {
        // The loading dialog is shown before subscribing and hidden in every callback below.
        if (mView != null) {
            mView.showLoadDialog();
        }

        if (mModel != null) {

            // bindToLifecycle ties the subscription to the activity, so it is disposed when the
            // activity's lifecycle ends it.
            mModel.getConfirmOrderData(dataParam)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<ConfirmOrderData>>() {
                        @Override
                        protected void onSuccess(TicketResult<ConfirmOrderData> result) {
                            // When data is null the view receives neither callback; onFinish
                            // still hides the loading dialog.
                            if (result.getData() != null) {
                                mView.hideLoadDialog();
                                // getRecords holds the ConfirmOrderData that the activity forwards
                                // to ConfirmOrderActivity.
                                mView.getConfirmOrderData(result.getData().getRecords());
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                mView.hideLoadDialog();
                                // The server code is passed on unchanged so the activity can pick
                                // the dialog or the toast.
                                mView.getConfirmOrderFail(e.getMessage(), e.getCode());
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
