/*
 * Drives the two-step submission. getIdentity fetches the user's identity and hands its records to
 * the view, which then calls save_bus_scan_qrcod_passenger with the filled PostData. Success and
 * failure of each step are forwarded to the view. All failures end in toastShort, which the
 * activity treats as the error state.
 */
package com.talrolor.bus.service.ui.passenger;

import com.talrolor.bus.service.bean.MyEfficientIdentityBean;
import com.talrolor.bus.service.bean.PostData;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;

public class ByBusPresenter extends ByBusContract.Presenter {

    @Override
    void getIdentity() {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            // bindToLifecycle ties the identity request to the activity's lifecycle.
            mModel.getIdentity()
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<MyEfficientIdentityBean>>() {
                        @Override
                        protected void onSuccess(TicketResult<MyEfficientIdentityBean> result) {
                            // Only the records of a non-null data payload reach the view. A null
                            // payload is reported as a failure with an empty message, which the
                            // activity replaces with its default network hint.
                            if (result.getData() != null) {
                                mView.getIdentity(result.getData().getRecords());
                            } else {
                                mView.toastShort("");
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

                        }
                    });
        }
    }

    @Override
    void save_bus_scan_qrcod_passenger(PostData postData) {
        if (mModel != null) {
            // The result body is not inspected, so any response delivered to onSuccess is shown as
            // a successful scan.
            mModel.save_bus_scan_qrcod_passenger(postData).subscribe(new MySubscriber<Result>() {
                @Override
                protected void onSuccess(Result result) {
                    if (mView != null) {
                        mView.save_bus_success();
                    }
                }

                @Override
                protected void onFail(NetError error) {
                    // The error text is forwarded as is, and the activity substitutes its default
                    // message when it is empty.
                    if (mView != null) {
                        mView.toastShort(error.getMessage());
                    }
                }

                @Override
                protected void onFinish() {

                }
            });
        }
    }
}
