/*
 * Runs one list load. It shows loading on the view and subscribes to the model's request bound to
 * the view's lifecycle. Success hands result.getData().getRecords() to the view, failure passes
 * the error message to toastShort, and onFinish calls hideLoading.
 */
package com.talrolor.venue.activity.audio.list;

import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.talrolor.venue.activity.audio.bean.AudioIndexBean;

public class OpusListPresenter extends OpusListContract.Presenter {

    @Override
    void getArticlesData(String id) {
        // Each callback checks mView first, because it may be gone by the time the response
        // arrives.
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            // bindToLifecycle ties the subscription to the activity's lifecycle, so no callbacks
            // arrive after that lifecycle ends.
            mModel.getArticlesData(id).compose(mView.bindToLifecycle()).subscribe(new TicketSubscriber<TicketResult<AudioIndexBean>>() {
                @Override
                protected void onSuccess(TicketResult<AudioIndexBean> result) {
                    if (mView != null) {
                        mView.getArticlesData(result.getData().getRecords());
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
}
