/*
 * Loads one ticket's details. It first tells the view to show loading, then subscribes to the
 * model's request, bound to the activity's lifecycle. Success hands the result's records to
 * getTicketInfo, failure hands the error message to toastShort, and hideLoading runs when the
 * request finishes.
 */
package com.talrolor.bus.ui.parkbus.ticket.info;

import com.talrolor.bus.bean.ParkBusTicketInfoBean;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;

public class TicketInfoPresenter extends TicketInfoContract.Presenter {

    @Override
    void getTicketInfo(String id) {
        // showLoading is sent before the request, so the status view covers the content until a
        // result arrives.
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.getTicketInfo(id)
                    .compose(((TicketInfoActivity) mView).bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<ParkBusTicketInfoBean>>() {
                        @Override
                        protected void onFinish() {
                            if (mView != null) {
                                mView.hideLoading();
                            }
                        }

                        @Override
                        protected void onSuccess(TicketResult<ParkBusTicketInfoBean> data) {
                            if (mView != null) {
                                mView.getTicketInfo(data.getData().getRecords());
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                mView.toastShort(e.getMessage());
                            }
                        }
                    });
        }
    }
}
