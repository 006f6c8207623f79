/*
 * Each method shows a loading state on the view and subscribes to the matching model Flowable,
 * bound through the view's lifecycle transformer. It then sends success or failure back to
 * DetailContract.View. The detail load uses the load-sir state and leaves onFinish empty, while
 * collecting shows a dialog that onFinish hides.
 */
package com.talrolor.ticket.ui.detail;

import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.talrolor.ticket.ui.detail.bean.DetailBean;

/**
 * Loads the detail into the screen and sends collect/uncollect requests.
 */
public class DetailPresenter extends DetailContract.Presenter {

    @Override
    void getDetail(String id) {
        if (mView != null) {
            mView.showLoadSir();
        }
        // With no model, no request is made and the loading state shown above stays.
        if (mModel != null) {
            mModel.getActivityDetail(id)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<DetailBean>>() {
                        @Override
                        protected void onSuccess(TicketResult<DetailBean> result) {
                            if (mView != null) {
                                // The view receives the records inside the result's data, not the
                                // data object itself.
                                mView.getDetail(result.getData().getRecords());
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                // The error code is passed along with the message, so the view can
                                // tell kinds of failure apart.
                                mView.getDetailFail(e.getCode(), e.getMessage());
                            }
                        }

                        // Empty, so the load-sir state changes only through the view's own
                        // getDetail and getDetailFail handling.
                        @Override
                        protected void onFinish() {
                        }
                    });
        }
    }

    @Override
    void collectActivity(String id, final int commend) {
        if (mView != null) {
            mView.showLoadDialog();
        }
        if (mModel != null) {
            mModel.collectActivity(id, commend)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult>() {
                        @Override
                        protected void onSuccess(TicketResult result) {
                            if (mView != null) {
                                // A success without data gives an empty message. commend goes back
                                // as isCollect, e.g. 1 after collecting, so the view sets its
                                // state from the request it sent.
                                mView.collectActivitySuccess(result.getData() == null ? "" : result.getData().getMessage(), commend);
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                mView.collectActivityFail(e.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {
                            // The dialog opened above is hidden here and nowhere else in this
                            // presenter.
                            if (mView != null) {
                                mView.hideLoadDialog();
                            }
                        }
                    });
        }
    }
}
