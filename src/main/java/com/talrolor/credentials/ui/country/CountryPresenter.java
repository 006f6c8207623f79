/*
 * Runs the country request for CountryActivity. It shows loading, then subscribes to the model's
 * stream bound to the activity lifecycle. The outcome goes to the view as either the group list or
 * a toast message.
 */
package com.talrolor.credentials.ui.country;

import com.talrolor.credentials.bean.CountryCodeBean;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;

import java.util.List;

/**
 * 选择国家
 */
public class CountryPresenter extends CountryContract.Presenter {


    @Override
    void getCountryCodeAndPhoneCode(int type) {
        if (null != mView) {
            mView.showLoading();
        }

        if (null != mModel) {
            // bindToLifecycle ties the subscription to the activity, so the activity's lifecycle
            // can end the stream.
            mModel.getCountryCodeAndPhoneCode(type)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<List<CountryCodeBean>>>() {
                        @Override
                        protected void onSuccess(TicketResult<List<CountryCodeBean>> listTicketResult) {
                            // The data is a wrapper whose records are the group list. A missing
                            // result or missing data falls through to the generic busy message
                            // instead.
                            if (listTicketResult != null && listTicketResult.getData() != null) {
                                if (mView != null) {
                                    mView.getCountryCodeAndPhoneCode(listTicketResult.getData().getRecords());
                                }
                            } else {
                                if (mView != null) {
                                    mView.toastShort("The network is busy, please try again later");
                                }
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                // Error code 2 is replaced with the generic busy text; any other
                                // code shows the exception's own message.
                                if (e.getCode() == 2) {
                                    mView.toastShort("The network is busy, please try again later");
                                } else {
                                    mView.toastShort(e.getMessage());
                                }
                            }
                        }

                        @Override
                        protected void onFinish() {
                            if (mView != null) {
                                // Closes the loading dialog through the base view's hideLoadDialog
                                // rather than the activity's hideLoading.
                                mView.hideLoadDialog();
                            }
                        }
                    });
        }
    }
}
