/*
 * Fetches hotel markers for a stay window and hands them to the view. It shows loading, subscribes
 * to the model's Flowable bound to the view's lifecycle, and on success passes the result's
 * records to mapOfHotelMarkers. Failures go to toastShort, and onFinish hides loading; each
 * callback first checks that mView is still set.
 */
package com.map.overlay.hotel;

import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.map.bean.MapOfHotelBean;

public class HotelMapPresenter extends HotelMapContract.Presenter {
    @Override
    void mapOfHotelMarkers(String arrivalDate, String departureDate, String hotelMenusItemsId) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            // Nothing is requested when no model is set.
            mModel
                    .mapOfHotelMarkers(arrivalDate, departureDate,hotelMenusItemsId)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<MapOfHotelBean>>() {
                        @Override
                        protected void onSuccess(TicketResult<MapOfHotelBean> result) {
                            if (mView != null) {
                                // Passes getData().getRecords() rather than the result itself, so
                                // the view sees only the records.
                                mView.mapOfHotelMarkers(result.getData().getRecords());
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
