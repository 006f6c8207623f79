/*
 * Runs the hotel detail screen's requests. Each one asks the model for a stream, binds it to the
 * activity lifecycle, and reports success, failure and completion to the view, checking after
 * every reply that the view is still attached. Details and server time are unwrapped from the
 * records field of the ticket result, while favouriting only reports success or failure.
 */
package com.talrolor.hotel.ui.detail;

import com.talrolor.hotel.bean.HotelDetailBean;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.google.gson.JsonObject;

public class HotelDetailPresenter extends HotelDetailContract.Presenter {
    @Override
    void getHotelDetailData(String hotelId, String date, String dateEnd) {
        // onFinish calls hideLoading, which closes any page loader the caller showed before asking
        // for details.
        if (null != mModel) {
            mModel.getHotelDetails(hotelId, date, dateEnd).compose(mView.bindToLifecycle()).subscribe(new TicketSubscriber<TicketResult<HotelDetailBean>>() {
                @Override
                protected void onSuccess(TicketResult<HotelDetailBean> hotelDetailBeanTicketResult) {
                    if (null != mView) {
                        // The view gets the records object inside the result's data, not the
                        // wrapper itself.
                        mView.getHotelDetailData(hotelDetailBeanTicketResult.getData().getRecords());
                    }
                }

                @Override
                protected void onFail(NetException error) {
                    if (null != mView) {
                        // Failures are only toasted; getHotelDetailData is not called, so the view
                        // keeps its previous content.
                        mView.toastShort(error.getMessage());
                    }
                }

                @Override
                protected void onFinish() {
                    if(null!=mView){
                        mView.hideLoading();
                    }
                }
            });
        }
    }

    @Override
    void collect_hotel(String id, int collectType) {
        // The load dialog covers the favourite request and is closed in onFinish.
        if (mView != null) mView.showLoadDialog();
        if (null != mModel) {
            mModel.collect_hotel(id, collectType).compose(mView.bindToLifecycle()).subscribe(new TicketSubscriber<TicketResult>() {
                @Override
                protected void onSuccess(TicketResult ticketResult) {
                    if (null != mView) {
                        mView.collect_hotel_success();
                    }
                }

                @Override
                protected void onFail(NetException error) {
                    if (null != mView) {
                        // The error message is dropped, so the view only learns that favouriting
                        // failed, not why.
                        mView.collect_hotel_fail();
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
    @Override
    void getServerTime() {
        if (mView != null) {
            // The page loader shown here is hidden in onFinish.
            mView.showLoading();
        }
        if (null != mModel) {
            mModel.getServerTime().compose(mView.bindToLifecycle()).subscribe(new TicketSubscriber<TicketResult<JsonObject>>() {
                @Override
                protected void onSuccess(TicketResult<JsonObject> jsonObjectTicketResult) {
                    if (mView != null) {
                        // A reply whose records are null reaches the view as getServerTimeFail,
                        // the same as a network failure.
                        if (jsonObjectTicketResult.getData().getRecords() != null) {
                            // Reads the "timestamp" member of the records object as a long; for
                            // example, {"timestamp":12345} yields 12345.
                            long timestamp = jsonObjectTicketResult.getData().getRecords().get("timestamp").getAsLong();
                            mView.getServerTime(timestamp);
                        } else {
                            mView.getServerTimeFail();
                        }
                    }
                }

                @Override
                protected void onFail(NetException error) {
                    if(mView != null){
                        mView.getServerTimeFail();
                    }
                }

                @Override
                protected void onFinish() {
                    if (null != mView) {
                        mView.hideLoading();
                    }
                }
            });
        }
    }

}
