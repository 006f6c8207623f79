/*
 * Drives the booking screen's four requests. Each method shows a loading indicator, then
 * subscribes to the Model's Flowable bound to the view's lifecycle. It routes success data or
 * failure messages back to the View. mView and mModel come from the base presenter, and every
 * method skips the request when mModel is null. Session, ticket and confirm-order results arrive
 * typed, while the calendar result arrives untyped and is parsed into DateBean objects with Gson.
 */
package com.talrolor.ticket.ui.book;

import android.text.TextUtils;

import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.talrolor.ticket.bean.DateBean;
import com.talrolor.ticket.bean.RecordBean;
import com.talrolor.ticket.bean.TicketBean;
import com.talrolor.ticket.ui.book.bean.ConfirmOrderData;
import com.talrolor.ticket.ui.book.bean.ConfirmOrderDataParam;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class BookPresenter extends BookContract.Presenter {

    @Override
    void getSessionList(String funId, String date) {
        // The blocking dialog appears only on the dateless load; a request for a specific date
        // runs without it. Since onFinish below is empty, this method itself hides the dialog only
        // in the null-data branch.
        if (TextUtils.isEmpty(date)) {
            mView.showLoadDialog();
        }
        if (mModel != null) {
            // Composing with bindToLifecycle lets the view end the subscription when its lifecycle
            // ends.
            mModel.getSessionList(funId, date)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<List<RecordBean>>>() {
                        // A detached view skips the callback; null data only hides the dialog.
                        @Override
                        protected void onSuccess(TicketResult<List<RecordBean>> advertisementList) {
                            if (advertisementList.getData() != null && mView != null) {
                                mView.getSessionList(advertisementList.getData().getRecords());
                            } else if (mView != null) {
                                mView.hideLoadDialog();
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            mView.getSessionListFail(e.getMessage());
                        }

                        @Override
                        protected void onFinish() {
                        }
                    });
        }
    }

    @Override
    void getTicketList(String funId, String date) {
        // Uses the inline showLoading indicator rather than the load dialog; onFinish pairs it
        // with hideLoading.
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.getTicketList(funId, date)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<List<TicketBean>>>() {
                        @Override
                        protected void onSuccess(TicketResult<List<TicketBean>> advertisementList) {
                            // With null data the list is not updated at all.
                            if (advertisementList.getData() != null && mView != null) {
                                mView.getTicketList(advertisementList.getData().getRecords());
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            mView.toastShort(e.getMessage());
                        }

                        @Override
                        protected void onFinish() {
                            mView.hideLoading();
                        }
                    });
        }
    }

    @Override
    void getFunSessionCalendar(String funId) {
        if (mView != null) {
            mView.showLoadDialog();
        }
        if (mModel != null) {
            mModel.getFunSessionCalendar(funId)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult>() {
                        @Override
                        protected void onSuccess(TicketResult advertisementList) {
                            // The records are turned back into text with toString and parsed
                            // again, so this relies on that string being JSON that fits
                            // List<DateBean>.
                            if (advertisementList.getData() != null) {
                                //解析json数据后传回View层
                                Gson gson = new Gson();
                                // The anonymous TypeToken subclass keeps the generic
                                // List<DateBean> type, which a plain class literal would lose to
                                // erasure.
                                Type type = new TypeToken<List<DateBean>>() {
                                }.getType();
                                String json = advertisementList.getData().getRecords().toString();
                                List<DateBean> dateBeans = gson.fromJson(json, type);
                                if (mView != null) {
                                    mView.getFunSessionCalendar(dateBeans);
                                }
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            mView.toastShort(e.getMessage());
                        }

                        @Override
                        protected void onFinish() {
                            // mView is null-checked here because the callback can arrive after the
                            // view has been detached.
                            if (mView != null) {
                                mView.hideLoadDialog();
                            }
                        }
                    });
        }
    }

    @Override
    void getConfirmOrderData(ConfirmOrderDataParam param) {
        if (mView != null) {
            mView.showLoadDialog();
        }
        if (mModel != null) {
            mModel.getConfirmOrderData(param)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<ConfirmOrderData>>() {
                        @Override
                        protected void onSuccess(TicketResult<ConfirmOrderData> advertisementList) {
                            // The view gets the records only when data is present; onFinish hides
                            // the dialog either way.
                            if (advertisementList.getData() != null) {
                                mView.hideLoadDialog();
                                mView.getConfirmOrderData(advertisementList.getData().getRecords());
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            // Hides the dialog before reporting, then passes both message and code
                            // so the view can react to specific codes.
                            if (mView != null) {
                                mView.hideLoadDialog();
                                mView.getConfirmOrderFail(e.getMessage(), e.getCode());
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
}
