/*
 * Fetches one page of point orders through the model and hands the result to the view. It picks
 * the view callback from the requested page number: page 1 replaces the list and any other page
 * appends to it. Failures go to toastShort, and onFinish calls hideLoading.
 */
package com.talrolor.point.ui.order;

import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.talrolor.point.bean.PointStoreOrderBean;

import java.util.List;

public class PointOrderListPresenter extends PointOrderListContract.Presenter{

    @Override
    void getPointOrderList(int page) {
        // The loading indicator is shown before the request starts; the view null check guards
        // against a presenter with no attached view.
        if (mView!= null){
            mView.showLoadSir();
        }

        // With no model, no request is made.
        if (mModel != null) {
            // bindToLifecycle ties the subscription to the view's lifecycle, so a response that
            // arrives after the screen has closed is not delivered.
            mModel.getPointOrderList(page)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<List<PointStoreOrderBean>>>() {
                        @Override
                        protected void onSuccess(TicketResult<List<PointStoreOrderBean>> t) {
                            if (mView!= null){
                                // the first page replaces the list, later pages are appended
                                if (page == 1) {
                                    // The choice rests on the page argument captured here, not on
                                    // the activity's current page field.
                                    mView.getPointOrderList(t.getData().getRecords());
                                } else {
                                    mView.getPointOrderListMore(t.getData().getRecords());
                                }
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView!= null){
                                // The error message is forwarded as is; toastShort in the activity
                                // also handles the refresh indicators and the failed state.
                                mView.toastShort(e.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {
                            // In PointOrderListActivity, hideLoading has an empty body.
                            if (mView!= null){
                                mView.hideLoading();
                            }
                        }
                    });
        }
    }
}
