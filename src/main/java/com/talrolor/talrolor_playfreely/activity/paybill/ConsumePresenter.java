/*
 * Runs the consume screen's network calls. Each method asks the model for a Flowable and ties the
 * subscription to the activity's lifecycle through bindToLifecycle. A MySubscriber then routes
 * success data, failures and the finish step back to the view. consume and getVenueDiscount open a
 * loader before the request and close it in onFinish, getQrCodeAmount only closes one, and
 * agreement and get_qrcode_venue_name show none. The cast in every call means the attached view
 * must be a ConsumeActivity, and most callbacks check mView for null before touching it.
 */
package com.talrolor.talrolor_playfreely.activity.paybill;

import com.talrolor.talrolor_playfreely.activity.paybill.bean.BillBean;
import com.talrolor.talrolor_playfreely.entity.ConsumeBody;
import com.talrolor.talrolor_playfreely.entity.ConsumeEntity;
import com.talrolor.talrolor_playfreely.entity.PlayFreelyAgreementEntity;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;
import com.google.gson.JsonObject;

public class ConsumePresenter extends ConsumeContract.Presenter {
    /**
     * Sends the consume request with the loader shown first, so it covers the whole request; the
     * entity from the server goes to view.consume.
     */
    @Override
    void consume(ConsumeBody body) {

        if (mView != null) {
            mView.showLoading();
        }

        if (mModel != null) {
            // Composing with bindToLifecycle ties the subscription to the activity's lifecycle, so
            // the request is not left running against a screen that has ended.
            mModel.consume(body)
                    .compose(((ConsumeActivity) mView).bindToLifecycle())
                    .subscribe(new MySubscriber<Result<ConsumeEntity>>() {
                        @Override
                        protected void onSuccess(Result<ConsumeEntity> result) {
                            if (mView != null) {
                                mView.consume(result.getData());
                            }

                        }

                        @Override
                        protected void onFail(NetError error) {
                            if (mView != null) {
                                mView.toastShort(error.getMessage());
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

    /**
     * Loads the agreement for the given type and scene without a loader, which is why onFinish has
     * nothing to close.
     */
    @Override
    void agreement(int type, int scene) {

        if (mModel != null) {
            mModel.agreement(type, scene)
                    .compose(((ConsumeActivity) mView).bindToLifecycle())
                    .subscribe(new MySubscriber<Result<PlayFreelyAgreementEntity>>() {
                        @Override
                        protected void onSuccess(Result<PlayFreelyAgreementEntity> result) {
                            if (mView != null) {
                                mView.agreement(result.getData());
                            }
                        }

                        @Override
                        protected void onFail(NetError error) {
                            if (mView != null) {
                                mView.toastShort(error.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {

                        }
                    });
        }

    }

    /**
     * Looks up the amount tied to a scanned code. No loader is opened here, yet onFinish closes
     * the load dialog, so it closes whatever dialog is already open. Failures go to view.getFail
     * rather than a toast.
     */
    @Override
    void getQrCodeAmount(String code) {

        if (mModel != null) {
            mModel.getQrCodeAmount(code)
                    .compose(((ConsumeActivity) mView).bindToLifecycle())
                    .subscribe(new MySubscriber<Result<ConsumeEntity>>() {
                        @Override
                        protected void onSuccess(Result<ConsumeEntity> result) {
                            if (mView != null) {
                                mView.getQrCodeAmount(result.getData());
                            }
                        }

                        @Override
                        protected void onFail(NetError error) {
                            if (mView != null) {
                                mView.getFail(error.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {
                            mView.hideLoadDialog();
                        }
                    });
        }

    }

    /**
     * Fetches the venue's BillBean, whose discount rate and input placeholder the view receives.
     * This method opens the load dialog itself and closes it in onFinish, and failures go to
     * getFail.
     */
    @Override
    void getVenueDiscount(String code) {

        if (mView != null) {
            mView.showLoadDialog();
        }

        if (mModel != null) {
            mModel.getVenueDiscount(code)
                    .compose(((ConsumeActivity) mView).bindToLifecycle())
                    .subscribe(new MySubscriber<Result<BillBean>>() {

                        @Override
                        protected void onSuccess(Result<BillBean> result) {
                            if (mView != null) {
                                mView.getVenueDiscount(result.getData());
                            }
                        }

                        @Override
                        protected void onFail(NetError error) {
                            if (mView != null) {
                                mView.getFail(error.getMessage());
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

    /**
     * Reads the store_name field from a raw JSON response. onFail is empty, so a failed lookup or
     * an absent name leaves the view untouched.
     */
    @Override
    void get_qrcode_venue_name(String qrCode) {
        if (mModel != null) {
            mModel.get_qrcode_venue_name(qrCode).compose(((ConsumeActivity) mView).bindToLifecycle())
                    .subscribe(new MySubscriber<Result<JsonObject>>() {
                        @Override
                        protected void onSuccess(Result<JsonObject> result) {
                            JsonObject jsonObject = result.getData();
                            // The view is called only when the view, the data object and the
                            // store_name field all exist.
                            if (mView != null && jsonObject != null && jsonObject.get("store_name") != null) {
                                mView.get_qrcode_venue_name(jsonObject.get("store_name").getAsString());
                            }
                        }

                        @Override
                        protected void onFail(NetError error) {

                        }

                        @Override
                        protected void onFinish() {

                        }
                    });
        }

    }
}
