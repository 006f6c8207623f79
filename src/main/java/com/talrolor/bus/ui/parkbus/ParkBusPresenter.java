/*
 * Runs each model Flowable bound to the view's lifecycle and routes TicketSubscriber callbacks
 * back to the view. Data goes to the view on success, the message on failure, and the progress
 * indicator is cleared on finish. Loading the screen uses showLoading and hideLoading, while
 * submitting an order uses the load dialog pair.
 */
package com.talrolor.bus.ui.parkbus;

import com.talrolor.bus.bean.ParkBusBean;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.google.gson.JsonObject;

public class ParkBusPresenter extends ParkBusContract.Presenter {

    @Override
    void getParkBusData() {
        if (mView != null)
            mView.showLoading();
        if (mModel != null) {
            mModel.getParkBusData()
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<ParkBusBean>>() {
                        @Override
                        protected void onSuccess(TicketResult<ParkBusBean> result) {
                            if (mView != null)
                                mView.getParkBusData(result.getData().getRecords());
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null)
                                mView.toastShort(e.getMessage());
                        }

                        @Override
                        protected void onFinish() {
                            if (mView != null)
                                mView.hideLoading();
                        }
                    });
        }
    }

    @Override
    void submitOrder(String group_id, String show_id, String price) {
        if (mView != null) {
            // An order shows a dialog rather than the loading layout; onFinish below closes it
            // after either outcome.
            mView.showLoadDialog();
        }
        if (mModel != null) {
            mModel.submitOrder(group_id, show_id, price)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<JsonObject>>() {
                        @Override
                        protected void onSuccess(TicketResult<JsonObject> result) {
                            if (mView != null) {
                                // Reads the "order_id" member of the returned JSON object as a
                                // string; the fragment then parses it as an int.
                                mView.submitOrderSuccess(result.getData().getRecords().get("order_id").getAsString());
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                mView.submitOrderFail(e.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {
                            if (mView != null)
                                mView.hideLoadDialog();
                        }
                    });
        }
    }

}
