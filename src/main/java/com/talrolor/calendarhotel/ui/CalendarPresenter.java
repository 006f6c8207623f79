/*
 * Runs the calendar screen's two requests and passes their results to the view. The price request
 * forwards the records list on success and ignores failure. The server-time request shows a
 * loading dialog first and parses a "timestamp" field. It then reports either the time or a
 * failure, and hides the dialog in onFinish.
 */
package com.talrolor.calendarhotel.ui;

import com.talrolor.calendarhotel.bean.DatePriceBean;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.google.gson.JsonObject;

import java.util.List;

public class CalendarPresenter extends CalendarContract.Presenter {

    @Override
    void getCalendarPriceData(String hotelId, String date) {
        if (null != mModel) {
            // The stream goes through the view's bindToLifecycle transformer before the subscriber
            // is attached.
            mModel.getCalendarPriceData(hotelId, date)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<List<DatePriceBean>>>() {
                        @Override
                        protected void onSuccess(TicketResult<List<DatePriceBean>> datePriceBeanTicketResult) {
                            // A null records list or a detached view means nothing is forwarded,
                            // so the view keeps whatever prices it already shows.
                            if (null != mView && null != datePriceBeanTicketResult.getData().getRecords()) {
                                mView.getCalendarPriceData(datePriceBeanTicketResult.getData().getRecords());
                            }
                        }

                        // Price failures are not reported to the view.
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
    void getServerTime() {
        if (null != mView) {
            // Shown before the request starts. onFinish below is the matching place that hides it.
            mView.showLoadDialog();
        }
        if (null != mModel) {
            mModel.getServerTime()
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<JsonObject>>() {
                        @Override
                        protected void onSuccess(TicketResult<JsonObject> jsonObjectTicketResult) {
                            if (null != mView && null != jsonObjectTicketResult.getData().getRecords()) {
                                // Reads the "timestamp" member of the records JSON object as a
                                // long and hands it to the view.
                                long time = jsonObjectTicketResult.getData().getRecords().get("timestamp").getAsLong();
                                mView.getServerTime(time);
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (null != mView) {
                                mView.getServerTimeFail();
                            }
                        }

                        @Override
                        protected void onFinish() {
                            if (null != mView) {
                                mView.hideLoadDialog();
                            }
                        }
                    });
        }
    }
}
