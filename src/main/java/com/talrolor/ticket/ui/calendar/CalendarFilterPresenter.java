/*
 * Runs both requests for the calendar screen, binds each to the view's lifecycle and turns each
 * TicketResult into view callbacks. A month-dates request shows a load dialog and reports either
 * the day strings or, on failure, a toast. An activities request shows the loading state only for
 * the start page. It then routes the result to getActivities or getActivitiesLoadMore by comparing
 * the page with ApiConfig.pageStart.
 */
package com.talrolor.ticket.ui.calendar;

import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.talrolor.ticket.api.ApiConfig;
import com.talrolor.ticket.bean.ActivityItemBean;

import java.util.ArrayList;
import java.util.List;

public class CalendarFilterPresenter extends CalendarFilterContract.Presenter {

    @Override
    void activity_dates_by_month(String selectDate) {
        if (mView != null) {
            mView.showLoadDialog();
        }
        if (mModel != null) {
            mModel.activity_dates_by_month(selectDate)
                    .compose(mView.<TicketResult>bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult>() {
                        @Override
                        protected void onSuccess(TicketResult ticketResult) {
                            mView.hideLoadDialog();
                            if (ticketResult.getData() != null) {
                                // getRecords is cast to a raw List, so the view receives whatever
                                // the server sent as the day strings. Null data becomes an empty
                                // list, which clears the calendar marks.
                                mView.activity_dates_by_month((List) ticketResult.getData().getRecords());
                            } else {
                                mView.activity_dates_by_month(new ArrayList<String>());
                            }
                        }

                        @Override
                        protected void onFinish() {
                        }

                        @Override
                        protected void onFail(NetException e) {
                            // toastShort also hides the load dialog and re-enables the month
                            // arrows.
                            mView.toastShort(e.getMessage());
                        }
                    });
        }
    }

    @Override
    void getActivities(String selectDate, int page) {
        // Only a start-page request shows the full loading state, so load-more keeps the current
        // list visible.
        if (mView != null  && page == ApiConfig.pageStart) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.getActivities(selectDate, page)
                    .compose(mView.<TicketResult<List<ActivityItemBean>>>bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<List<ActivityItemBean>>>() {
                        @Override
                        protected void onSuccess(TicketResult<List<ActivityItemBean>> ticketResult) {
                            if (ticketResult.getData() != null) {
                                // The page this call was made with, not the server's reply,
                                // decides whether the list is replaced or appended to.
                                if (page == ApiConfig.pageStart) {
                                    mView.getActivities((List) ticketResult.getData().getRecords()
                                            , ticketResult.getData().getPages());
                                } else {
                                    mView.getActivitiesLoadMore((List) ticketResult.getData().getRecords()
                                            , ticketResult.getData().getPages());
                                }
                            } else {
                                // With no data, the requested page number is passed in place of a
                                // page count.
                                if (page == ApiConfig.pageStart) {
                                    mView.getActivities(new ArrayList<ActivityItemBean>(), page);
                                } else {
                                    mView.getActivitiesLoadMore(new ArrayList<ActivityItemBean>()
                                    , page);
                                }
                            }
                        }

                        @Override
                        protected void onFinish() {
                            // hideLoading does nothing in CalendarFilterActivity.
                            mView.hideLoading();
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                // Start-page and load-more failures share this callback, and the
                                // view stops both spinners there.
                                mView.getActivitiesFail(e.getMessage());
                            }
                        }
                    });
        }
    }
}
