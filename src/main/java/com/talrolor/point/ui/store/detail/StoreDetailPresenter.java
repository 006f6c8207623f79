/*
 * Drives the detail screen by subscribing to the model's Flowables and routing results back to the
 * view. Each request is tied to the activity lifecycle through bindToLifecycle, and every callback
 * checks mView before using it. Loading the detail uses the view's showLoading/hideLoading pair,
 * while placing an order uses showLoadDialog/hideLoadDialog. onFinish closes whichever indicator
 * was opened.
 */
package com.talrolor.point.ui.store.detail;

import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.talrolor.point.bean.PointStoreDetailBean;
import com.google.gson.JsonObject;

public class StoreDetailPresenter extends StoreDetailContract.Presenter {


    @Override
    void getPointStoreDetail(String storeId) {
        if (null != mView) {
            mView.showLoading();
        }

        if (null != mModel) {
            mModel.getPointStoreDetail(storeId)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<PointStoreDetailBean>>() {
                        @Override
                        protected void onSuccess(TicketResult<PointStoreDetailBean> result) {
                            if (null != mView) {
                                // The detail bean sits under data.records of the response wrapper.
                                PointStoreDetailBean records = result.getData().getRecords();
                                mView.getPointStoreDetail(records);
                            }

                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (null != mView) {
                                // Routed through toastShort because the activity's version also
                                // switches the content to the failed state.
                                mView.toastShort(e.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {
                            if (null != mView) {
                                mView.hideLoading();
                            }
                        }
                    });
        }
    }

    @Override
    void submitOrder(String storeId) {
        if (null != mView) {
            mView.showLoadDialog();
        }

        if (null != mModel) {
            mModel.submitOrder(storeId)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<JsonObject>>() {
                        @Override
                        protected void onSuccess(TicketResult<JsonObject> result) {
                            if (null != mView) {
                                // The score field of records is what the view forwards to the
                                // result screen. When records is null the view is not called at
                                // all, and only onFinish runs to close the dialog.
                                JsonObject records = result.getData().getRecords();
                                if (records!=null)
                                mView.submitOrder(records.get("score").getAsString());
                            }

                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (null != mView) {
                                // The error code is passed along so the view can treat one code
                                // differently from the rest.
                                mView.submitOrderFail(e.getCode(),e.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {
                            if (null != mView) {
                                mView.hideLoadDialog();
                            }
                        }
                    });
        }
    }
}
