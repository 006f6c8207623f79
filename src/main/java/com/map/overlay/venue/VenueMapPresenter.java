/*
 * Runs the two venue requests through the model and hands each result to the fragment in the same
 * way. Every request is tied to the fragment lifecycle, passes on only getRecords of its data, and
 * shows failures as a short toast.
 */
package com.map.overlay.venue;

import com.talrolor.library.model.VenueTypeBean;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.map.bean.MapOfVenueBean;

/**
 * Each request is bound to the fragment's lifecycle; a failure goes to toastShort, the end of a
 * request to hideLoading.
 */
public class VenueMapPresenter extends VenueMapContract.Presenter {
    @Override
    void getVenueType(String search_keyWord) {
        // With no model attached, nothing is requested and no callback ever fires.
        if (mModel != null) {
            mModel.getVenueType(search_keyWord)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<VenueTypeBean>>() {
                        @Override
                        protected void onSuccess(TicketResult<VenueTypeBean> result) {
                            if (mView != null) {
                                // Only the records inside the data reach the view, not the whole
                                // result.
                                mView.getVenueType(result.getData().getRecords());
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

    @Override
    void getVenueList(int location_status, double longitude, double latitude, int page, String search_keyWord,
                      String category_type, String category_type_desc, String region_type, String region_type_desc) {
        if (mModel != null) {
            // Same pattern as getVenueType: lifecycle binding, then records, toast or hideLoading.
            mModel.getVenueList(location_status, longitude, latitude, page, search_keyWord, category_type, category_type_desc,
                    region_type, region_type_desc)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<MapOfVenueBean>>() {
                        @Override
                        protected void onSuccess(TicketResult<MapOfVenueBean> result) {
                            if (mView != null) {
                                mView.getVenueList(result.getData().getRecords());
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
