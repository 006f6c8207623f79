/*
 * Loads the identity data for the index screen. It shows the view's loading state, then subscribes
 * to the model's request bound to the view's lifecycle. A successful result's getRecords() goes to
 * the view, and any failure is reported through toastShort.
 */
package com.talrolor.idl.ui.index;

import com.talrolor.idl.model.IndexBean;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;

public class IdentityIndexPresenter extends IdentityIndexContract.Presenter {
    @Override
    void get_identity_url() {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.get_identity_url()
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<IndexBean>>() {
                        @Override
                        protected void onSuccess(TicketResult<IndexBean> baseBean) {
                            // A success with null data counts as a failure: toastShort with an
                            // empty message puts the view into its failed state.
                            if (baseBean.getData() != null) {
                                mView.get_identity_url(baseBean.getData().getRecords());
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
}
