/*
 * Drives one refund submission: it shows the loading dialog, subscribes to the model's request
 * composed with the view's lifecycle transformer, and on success pulls refund_id out of the
 * returned JSON records and hands it to refundSuccess. A failure's message goes to the view as a
 * short toast, and onFinish hides the loading dialog.
 */
package com.talrolor.store.ui.orders.refund;

import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.google.gson.JsonObject;

public class RefundPresenter extends RefundContract.Presenter {


    @Override
    void refund(String order_id) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.refund(order_id)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<JsonObject>>() {

                        @Override
                        protected void onSuccess(TicketResult<JsonObject> data) {
                            // The refund id is read from the refund_id member of the records
                            // object, and getAsString turns either a JSON number or a string into
                            // text.
                            String id = data.getData().getRecords().get("refund_id").getAsString();
                            if (mView != null) {
                                mView.refundSuccess(id);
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


}
