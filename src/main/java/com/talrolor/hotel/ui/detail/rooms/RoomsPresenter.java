/*
 * Runs the three rooms-screen requests. Each asks the model for a Flowable, binds it to the
 * fragment's lifecycle, and forwards the unwrapped records or the failure to the view. Room-list
 * and server-time requests show loading first and hide it in onFinish. Price verification leaves
 * loading alone; the fragment closes its dialog in its success and error callbacks. Every request
 * casts mView to RoomsFragment, so the view must be that fragment.
 */
package com.talrolor.hotel.ui.detail.rooms;

import com.talrolor.hotel.bean.HotelBookQueryBean;
import com.talrolor.hotel.bean.HotelRoomBean;
import com.talrolor.hotel.bean.VerifyRoomBean;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.google.gson.JsonObject;

import java.util.List;

public class RoomsPresenter extends RoomsContract.Presenter {

    @Override
    protected void getRoomsList(String id, String in_date, String out_date) {
        if (mView != null) {
            mView.showLoading();
        }
        // Without a model no request is made, and the loading state shown above stays.
        if (mModel != null) {
            mModel.getRoomList(id,in_date,out_date).compose(((RoomsFragment) mView).bindToLifecycle()).subscribe(new TicketSubscriber<TicketResult<List<HotelRoomBean>>>() {
                @Override
                protected void onSuccess(TicketResult<List<HotelRoomBean>> result) {
                   // The response's records go straight to the view; the fragment treats null as
                   // an empty list.
                   if(mView!=null)((RoomsFragment)mView).getRoomsList(result.getData().getRecords());
                }

                @Override
                protected void onFail(NetException e) {
                   if(mView!=null)mView.toastLong(e.getMessage());
                }

                @Override
                protected void onFinish() {
                   if(mView!=null)mView.hideLoading();
                }
            });
        }
    }

    @Override
    protected void verifyCheckRoom(HotelBookQueryBean hotelBookQueryBean) {
        if (mModel != null) {
            mModel.verifyCheckRoom(hotelBookQueryBean).compose(((RoomsFragment) mView).bindToLifecycle()).subscribe(new TicketSubscriber<TicketResult<VerifyRoomBean>>() {
                @Override
                protected void onSuccess(TicketResult<VerifyRoomBean> result) {
                   if(mView!=null)mView.verifyCheckRoomSuccess(result.getData().getRecords());
                }

                @Override
                protected void onFail(NetException e) {
                   // Only the error message reaches the view, which toasts it and reloads the
                   // list.
                   if(mView!=null)mView.verifyCheckRoomError(e.getMessage());
                }

                // Nothing to undo here, because no loading was shown for this request.
                @Override
                protected void onFinish() {
                }
            });
        }
    }

    @Override
    void getServerTime() {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.getServerTime().compose(((RoomsFragment) mView).bindToLifecycle()).subscribe(new TicketSubscriber<TicketResult<JsonObject>>() {
                @Override
                protected void onSuccess(TicketResult<JsonObject> result) {
                    if (mView != null) {
                        // A missing records object counts as failure. Otherwise the "timestamp"
                        // field is read as a long and handed to the fragment, which turns it into
                        // dates.
                        if (result.getData().getRecords() != null) {
                            long timestamp = result.getData().getRecords().get("timestamp").getAsLong();
                            mView.getServerTime(timestamp);
                        } else {
                            mView.getServerTimeFail();
                        }
                    }
                }

                @Override
                protected void onFail(NetException e) {
                    if (mView != null) {
                        // Failure reports getServerTimeFail without dates, so no room-list request
                        // follows from here.
                        mView.getServerTimeFail();
                    }
                }

                @Override
                protected void onFinish() {
                    if (mView != null) mView.hideLoading();
                }
            });
        }
    }
}
