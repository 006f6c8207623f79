/*
 * Turns each contract call into a model request and routes the outcome back to the view. Every
 * method follows the same pattern. It shows an indicator, asks the model for a Flowable, composes
 * it with the view's bindToLifecycle, and subscribes a TicketSubscriber. onSuccess unwraps
 * getData().getRecords() and hands it to the view, onFail reports the NetException, and onFinish
 * hides the indicator. mallDetails uses showLoading and hideLoading; the other three use
 * showLoadDialog and hideLoadDialog. mView and mModel are checked for null before use, and nothing
 * happens when mModel is null. The view is not told of the error in the same way each time:
 * details show a toast, collection gets a fail callback without a message, and cart and verify
 * receive the message text.
 */
package com.talrolor.store.ui.detail;

import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.talrolor.store.bean.ConfirmOrderBody;
import com.talrolor.store.bean.MallAttrsEntity;
import com.talrolor.store.bean.MallEntity;
import com.talrolor.store.bean.MallVerifyBodyEntity;
import com.google.gson.JsonObject;

public class MallDetailPresenter extends MallDetailContract.Presenter {
    @Override
    void mallDetails(String id) {
        if (mView != null) mView.showLoading();
        if (mModel != null) {
            // The Flowable is composed with mView.bindToLifecycle before subscribing.
            mModel.mallDetails(id).compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<MallEntity>>() {
                        @Override
                        protected void onSuccess(TicketResult<MallEntity> mallTicketResult) {
                            // Only the records inside the result's data reach the view, not the
                            // TicketResult wrapper.
                            if (mView != null)
                                mView.mallDetails(mallTicketResult.getData().getRecords());
                        }

                        @Override
                        protected void onFail(NetException e) {
                            // Details failures have no dedicated view callback; the message is
                            // shown as a short toast.
                            if (mView != null) mView.toastShort(e.getMessage());
                        }

                        @Override
                        protected void onFinish() {
                            if (mView != null) mView.hideLoading();
                        }
                    });
        }
    }

    @Override
    void mallCollection(String id, int collectType) {
        if (mView != null) mView.showLoadDialog();
        if (mModel != null) {
            mModel.mallCollection(id, collectType).compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult>() {
                        @Override
                        protected void onSuccess(TicketResult mallTicketResult) {
                            if (mView != null) mView.mallCollectionSuccess();
                        }

                        @Override
                        protected void onFail(NetException e) {
                            // Only the fact of failure is reported here; the exception message is
                            // dropped.
                            if (mView != null) mView.mallCollectionFail();
                        }

                        @Override
                        protected void onFinish() {
                            if (mView != null) mView.hideLoadDialog();
                        }
                    });
        }
    }

    @Override
    void mallCreateCart(MallAttrsEntity attrsEntity) {
        if (mView != null) mView.showLoadDialog();
        if (mModel != null) {
            mModel.mallCreateCart(attrsEntity).compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<JsonObject>>() {
                        @Override
                        protected void onSuccess(TicketResult<JsonObject> mallTicketResult) {
                            // The id is forwarded only when both the records object and its "id"
                            // member are present. Otherwise no cart callback fires, and only
                            // onFinish hides the dialog.
                            if (mView != null && mallTicketResult.getData().getRecords() != null &&
                                    mallTicketResult.getData().getRecords().get("id") != null)
                                mView.mallCreateCart(mallTicketResult.getData().getRecords().get("id").getAsString());
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) mView.mallCreateCartFail(e.getMessage());
                        }

                        @Override
                        protected void onFinish() {
                            if (mView != null) mView.hideLoadDialog();
                        }
                    });
        }
    }

    @Override
    void mallVerify(ConfirmOrderBody entity) {
        if (mView != null) mView.showLoadDialog();
        if (mModel != null) {
            mModel.mallVerify(entity).compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<MallVerifyBodyEntity>>() {
                        @Override
                        protected void onSuccess(TicketResult<MallVerifyBodyEntity> mallTicketResult) {
                            // The records are passed as the MallVerifyBodyEntity the view expects.
                            if (mView != null)
                                mView.mallVerify(mallTicketResult.getData().getRecords());
                        }

                        @Override
                        protected void onFail(NetException e) {
                            // The failure message goes to mallVerifyFail so the view can show it.
                            if (mView != null) mView.mallVerifyFail(e.getMessage());
                        }

                        @Override
                        protected void onFinish() {
                            // Hides the dialog shown at the start of mallVerify.
                            if (mView != null) mView.hideLoadDialog();
                        }
                    });
        }
    }
}
