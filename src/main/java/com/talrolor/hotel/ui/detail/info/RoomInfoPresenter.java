/*
 * Loads one room's details for a hotel. getRoomInfoData shows loading, asks the model for the room
 * by hotel and room id, and passes the returned records to the view. On failure it toasts the
 * error message, and it hides loading in onFinish.
 */
package com.talrolor.hotel.ui.detail.info;

import com.talrolor.hotel.bean.HotelRoomInfoBean;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;

public class RoomInfoPresenter extends RoomInfoContract.Presenter {


    @Override
    void getRoomInfoData(String hotelId ,String roomId) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            // The request is bound to the view's lifecycle through RoomInfoActivity, so mView must
            // be that activity. A null model means nothing is requested and the loading state
            // stays shown.
            mModel.getRoomDetails(hotelId,roomId).compose(((RoomInfoActivity) mView).bindToLifecycle()).subscribe(new TicketSubscriber<TicketResult<HotelRoomInfoBean>>() {
                @Override
                protected void onSuccess(TicketResult<HotelRoomInfoBean> result) {
                   if(mView!=null && result.getData()!=null)mView.getRoomInfoData(result.getData().getRecords());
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
}
