/*
 * Runs the facility request for the activity. It shows loading, then subscribes to the model's
 * stream bound to the view's lifecycle. The unwrapped records list goes to the view and an error
 * message goes to toastLong, and hideLoading is called when the request finishes.
 */
package com.talrolor.hotel.ui.detail.facility;

import com.talrolor.hotel.bean.HotelFacilityListBean;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;

import java.util.List;

public class HotelFacilityPresenter extends HotelFacilityContract.Presenter {


    @Override
    void getFacilityList(String hotel_id) {
        if (mView != null) {
            mView.showLoading();
        }

        if (mModel != null) {
            mModel.hotelFacilityDetails(hotel_id)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<List<HotelFacilityListBean>>>() {
                        @Override
                        protected void onSuccess(TicketResult<List<HotelFacilityListBean>> data) {
                            if (mView != null) {
                                // The list handed to the view is getRecords() of the result's
                                // data, not the data object itself.
                                mView.getFacilityList(data.getData().getRecords());
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {

                            if (mView != null) {
                                mView.toastLong(e.getMessage());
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
