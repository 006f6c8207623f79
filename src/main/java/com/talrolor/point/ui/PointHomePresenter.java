/*
 * Fetches the home data from the model and hands the records to the view, with loading and toast
 * callbacks around the request.
 */
package com.talrolor.point.ui;

import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.talrolor.point.bean.PointBean;

public class PointHomePresenter extends PointHomeContract.Presenter {

    @Override
    void getPointHome() {
        // Every view call is null-guarded because the view can be detached while a request is
        // running.
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            // bindToLifecycle ties the subscription to the activity's lifecycle, and the cast
            // requires mView to be a PointActivity.
            mModel.getPointHome().compose(((PointActivity) mView).bindToLifecycle()).subscribe(new TicketSubscriber<TicketResult<PointBean>>() {
                @Override
                protected void onSuccess(TicketResult<PointBean> t) {
                    if (mView != null) {
                        // t.getData() must be non-null; the view receives the response's records,
                        // not the wrapper.
                        mView.getPointHome(t.getData().getRecords());
                    }
                }

                @Override
                protected void onFail(NetException ex) {
                    if (mView != null) {
                        mView.toastShort(ex.getMessage());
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
