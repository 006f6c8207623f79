/*
 * Drives the point detail screen: each request method opens the view's loading state, asks the
 * model for a Flowable, ties it to the view's lifecycle with bindToLifecycle, and routes the reply
 * back through a TicketSubscriber. The two list loaders share one reply handling, where page 1
 * replaces the view's list and any other page is handed on as a load-more batch. The detail loader
 * passes its records straight through. The three loaders close loading in onFinish, while the
 * message-status call only reports success or failure. mView is checked again inside each callback
 * because the callbacks run after the request method has returned.
 */
package com.talrolor.point.ui.detail;

import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.talrolor.point.bean.PointDetailBean;
import com.talrolor.point.bean.PointListBean;

import java.util.List;

public class PointDetailPresenter extends PointDetailContract.Presenter {

    /**
     * Loads one page of points for a given type; type and page go to the model unchanged, and page
     * alone decides which view callback receives the records.
     */
    @Override
    void getPointList(int type, int page) {
        if (mView != null) {
            mView.showLoading();
        }

        if (mModel != null) {
            mModel.getPointList(type, page)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<List<PointListBean>>>() {
                        @Override
                        protected void onSuccess(TicketResult<List<PointListBean>> listTicketResult) {
                            if (mView != null) {
                                // Page 1 counts as a fresh load, so the view gets getPointList;
                                // any other page, for example 3, goes to getPointListLoadMore
                                // instead.
                                if (page == 1) {
                                    mView.getPointList(listTicketResult.getData().getRecords());
                                } else {
                                    mView.getPointListLoadMore(listTicketResult.getData().getRecords());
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

    /**
     * Fetches the point detail with no arguments and no paging, handing the records to the view in
     * a single call.
     */
    @Override
    void getPointDetail() {
        if (mView != null) {
            mView.showLoading();
        }

        if (mModel != null) {
            mModel.getPointDetail()
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<PointDetailBean>>() {
                        @Override
                        protected void onSuccess(TicketResult<PointDetailBean> pointDetailBeanTicketResult) {
                            if (mView != null) {
                                mView.getPointDetail(pointDetailBeanTicketResult.getData().getRecords());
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

    /**
     * Follows the same flow as the two-argument loader, with a date added to the request; the
     * page-1 rule for replacing versus loading more is the same.
     */
    @Override
    void getPointList(int type, String date, int page) {
        if (mView != null) {
            mView.showLoading();
        }

        if (mModel != null) {
            mModel.getPointList(type, date, page)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<List<PointListBean>>>() {
                        @Override
                        protected void onSuccess(TicketResult<List<PointListBean>> listTicketResult) {
                            if (mView != null) {
                                if (page == 1) {
                                    mView.getPointList(listTicketResult.getData().getRecords());
                                } else {
                                    mView.getPointListLoadMore(listTicketResult.getData().getRecords());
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

    /**
     * Marks a message by id; unlike the loaders it shows no loading state and reports through its
     * own success and fail callbacks rather than a toast.
     */
    @Override
    void setMessageStatus(String messageId) {
        mModel.setMessageStatus(messageId)
                .compose(mView.bindToLifecycle())
                .subscribe(new TicketSubscriber<TicketResult>() {
                    @Override
                    protected void onSuccess(TicketResult ticketResult) {
                        if (mView != null) {
                            mView.setMessageStatusSuccess();
                        }
                    }

                    @Override
                    protected void onFail(NetException e) {
                        if (mView != null) {
                            mView.setMessageStatusFail();
                        }
                    }

                    // Left empty because this call opened no loading indicator that would need
                    // closing.
                    @Override
                    protected void onFinish() {

                    }
                });
    }
}
