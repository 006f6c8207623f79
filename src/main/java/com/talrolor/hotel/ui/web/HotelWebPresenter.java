/*
 * Fetches the H5 URL through the model and passes it to the web activity. It calls showLoading
 * before the request and hideLoading in onFinish, and reports failures as a short toast. Each
 * callback checks mView for null, because the response can arrive after the view has detached.
 */
package com.talrolor.hotel.ui.web;

import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.google.gson.JsonObject;

public class HotelWebPresenter extends HotelWebContract.Presenter {
    @Override
    void getEasbnbH5Url() {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.getEasbnbH5Url()
                    .compose(((HotelWebActivity) mView).bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<JsonObject>>() {
                        @Override
                        protected void onSuccess(TicketResult<JsonObject> t) {
                            if (mView != null) {
                                // Expects the records JsonObject to hold an "h5Url" member and
                                // reads it as a string.
                                mView.getEasbnbH5Url(t.getData().getRecords().get("h5Url").getAsString());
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
                            // Runs in onFinish rather than in each branch, so hideLoading is
                            // called once for both outcomes.
                            if (mView != null) {
                                mView.hideLoading();
                            }
                        }
                    });
        }
    }
}
