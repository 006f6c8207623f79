/*
 * Turns each contract request into a subscription. It takes the model's Flowable, binds it to the
 * screen's lifecycle with bindToLifecycle, and subscribes a TicketSubscriber whose onSuccess,
 * onFail and onFinish hooks forward the outcome to mView. Every callback checks mView for null
 * before use, and successful replies are unwrapped with getData().getRecords() before being handed
 * on. Only the detail load and the order submission show progress: showLoading or showLoadDialog
 * before the request, and the matching hide in onFinish. bindToLifecycle is called on mView
 * without a check, so mView must be attached whenever mModel is set.
 */
package com.talrolor.venue.activity.detail;

import com.talrolor.bus.bean.ParkBusBean;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.talrolor.talrolor_playfreely.entity.CharacteristicImagesBean;
import com.talrolor.venue.entity.DetailTagCommentBean;
import com.talrolor.talrolor_playfreely.entity.PlayFreelyDetailEntity;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Runs the venue detail's requests, each tied to the screen's lifecycle, and hands the records to
 * the screen while it is attached.
 */
public class VenueDetailPresenter extends VenueDetailContract.Presenter {

    @Override
    void playFreelyDetails(String id) {
        if (mView != null) {
            // Shown before the request and hidden in onFinish below, so the two calls must stay
            // paired.
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.playFreelyDetails(id)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<PlayFreelyDetailEntity>>() {
                        @Override
                        protected void onSuccess(TicketResult<PlayFreelyDetailEntity> result) {
                            if (mView != null) {
                                // Hands on only the records, the payload inside the TicketResult's
                                // data.
                                mView.playFreelyDetails(result.getData().getRecords());
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                // A failed detail load is shown only as a short toast of the error
                                // message; the view's detail callback is not called.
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

    @Override
    void detail_tag_comment(String id) {
        if (mModel != null) {
            mModel.detail_tag_comment(id)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<DetailTagCommentBean>>() {
                        @Override
                        protected void onSuccess(TicketResult<DetailTagCommentBean> result) {
                            if (mView != null) {
                                mView.detail_tag_comment(result.getData().getRecords());
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                mView.detail_tag_comment(null);
                            }
                        }

                        @Override
                        protected void onFinish() {
                        }
                    });
        }
    }

    @Override
    void getCharacteristicImages(String venueId) {
        if (mModel != null) {
            mModel.getCharacteristicImages(venueId)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<List<CharacteristicImagesBean>>>() {
                        @Override
                        protected void onSuccess(TicketResult<List<CharacteristicImagesBean>> result) {
                            // Null records are dropped, and failures are ignored, so the view is
                            // not called at all in either case.
                            if (mView != null && result.getData().getRecords() != null) {
                                mView.getCharacteristicImages(result.getData().getRecords());
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                        }

                        @Override
                        protected void onFinish() {
                        }
                    });
        }
    }

    @Override
    void collect(String venueId, int collecte_type) {
        if (mModel != null) {
            mModel.collect(venueId, collecte_type)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult>() {
                        @Override
                        protected void onSuccess(TicketResult result) {
                            if (mView != null) {
                                // The view learns only that the change went through, not whether
                                // collecte_type was 1 or 2.
                                mView.collect();
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                mView.collectFail();
                            }
                        }

                        @Override
                        protected void onFinish() {
                        }
                    });
        }
    }

    @Override
    void getParkBusData(String venueId) {
        if (mModel != null) {
            mModel.getParkBusData(venueId)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<ParkBusBean>>() {
                        @Override
                        protected void onSuccess(TicketResult<ParkBusBean> result) {
                            if (mView != null) {
                                // Null records count as a failure: a reply with no park bus data
                                // and a failed request both end in getParkBusDataFail.
                                if (result.getData().getRecords() != null) {
                                    mView.getParkBusData(result.getData().getRecords());
                                } else {
                                    mView.getParkBusDataFail();
                                }
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                mView.getParkBusDataFail();
                            }
                        }

                        @Override
                        protected void onFinish() {
                        }
                    });
        }
    }

    @Override
    void submitOrder(String id, String num, String price) {
        if (mView != null) {
            // Uses the load dialog rather than the loading view that playFreelyDetails uses;
            // hideLoadDialog in onFinish closes it.
            mView.showLoadDialog();
        }
        if (mModel != null) {
            mModel.submitOrder(id, num, price)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<JsonObject>>() {
                        @Override
                        protected void onSuccess(TicketResult<JsonObject> result) {
                            if (mView != null) {
                                // Reads the "order_id" member of the JSON records as a string; for
                                // example, records {"order_id": 123} yield "123".
                                mView.submitOrderSuccess(result.getData().getRecords().get("order_id").getAsString());
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                // Passes the error text on instead of toasting it here, so the
                                // screen decides how to show it.
                                mView.submitOrderFail(e.getMessage());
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
