/*
 * Runs the two list requests through the model and routes each result to the view. Each request is
 * composed with the view's lifecycle binding and subscribed with a TicketSubscriber. On success it
 * forwards the unwrapped records; on failure it shows the error message as a short toast. Every
 * callback checks mView first, so a response that arrives with no view attached is dropped.
 */
package com.talrolor.venue.activity.classify;

import com.talrolor.library.model.VenueEntity;
import com.talrolor.library.model.VenueTypeBean;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;

import java.util.List;

public class ClassifyPresenter extends ClassContract.Presenter {


    @Override
    void playFreelyList(int id, double longitude, double latitude, int current, String range, String category_type, String area, String key, String category_type_son) {

        if (mModel != null) {
            mModel.playFreelyList(id, longitude, latitude, current, range, category_type, area, key, category_type_son)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<List<VenueEntity>>>() {
                        @Override
                        protected void onSuccess(TicketResult<List<VenueEntity>> result) {
                            if (mView != null) {
                                // Page 1 replaces the list through playFreelyList; page 2, or any
                                // other value, is appended through playListLoadMore.
                                if (current == 1) {
                                    mView.playFreelyList(result.getData().getRecords());
                                } else {
                                    mView.playListLoadMore(result.getData().getRecords());
                                }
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
    void getVenueType(String id) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.getVenueType(id)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<VenueTypeBean>>() {
                        @Override
                        protected void onSuccess(TicketResult<VenueTypeBean> result) {
                            if (mView != null) {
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

                        }
                    });


        }

    }
}
