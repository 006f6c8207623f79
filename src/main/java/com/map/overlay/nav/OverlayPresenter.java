/*
 * Runs the three requests of the category map screen and hands their results to OverlayActivity.
 * Each method follows the same sequence: show the loading dialog, ask the model for a Flowable,
 * compose the activity's bindToLifecycle transformer, and subscribe with a TicketSubscriber. Its
 * success callback unwraps getData().getRecords() into the matching view method, its failure
 * callback shows the error message, and its finish callback hides the loading dialog. The
 * subscriber callbacks check mView for null before each view call.
 */
package com.map.overlay.nav;

import com.talrolor.library.model.MapOfMarkersEntity;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.map.bean.MapClassificationEntity;
import com.map.bean.MapPlaceRelationsEntity;

import java.util.List;

public class OverlayPresenter extends OverlayContract.Presenter {


    @Override
    void mapClassification() {
        // The loading dialog appears before the request is made and is hidden again in onFinish.
        if (mView != null) {
            mView.showLoading();
        }
        // With no model attached, nothing is requested.
        if (mModel != null) {
            mModel.mapClassification()
                    .compose(((OverlayActivity) mView).bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<List<MapClassificationEntity>>>() {
                        @Override
                        protected void onSuccess(TicketResult<List<MapClassificationEntity>> t) {
                            // A result that arrives when no view is attached is dropped.
                            if (mView != null) {
                                ((OverlayActivity) mView).mapClassification(t.getData().getRecords());
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                // The failure message reaches the user as a short toast.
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
    void mapOfMarkers(String id) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            // id is the category whose markers are loaded; the activity draws the returned list as
            // overlays.
            mModel.mapOfMarkers(id)
                    .compose(((OverlayActivity) mView).bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<List<MapOfMarkersEntity>>>() {
                        @Override
                        protected void onSuccess(TicketResult<List<MapOfMarkersEntity>> t) {
                            if (mView != null) {
                                ((OverlayActivity) mView).mapOfMarkers(t.getData().getRecords());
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
                            // Hides the dialog shown at the start of this request.
                            if (mView != null) {
                                mView.hideLoading();
                            }
                        }
                    });
        }
    }

    @Override
    void mapPlaceRelations(String id, String location_status, String longitude, String latitude) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            // The place id, location status and coordinates are forwarded exactly as the activity
            // formatted them.
            mModel.mapPlaceRelations(id,location_status,longitude,latitude)
                    .compose(((OverlayActivity) mView).bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<MapPlaceRelationsEntity>>() {
                        @Override
                        protected void onSuccess(TicketResult<MapPlaceRelationsEntity> t) {
                            // Here getRecords yields a single MapPlaceRelationsEntity; a null one
                            // makes the activity hide its details card.
                            if (mView != null) {
                                ((OverlayActivity) mView).mapPlaceRelations(t.getData().getRecords());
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
