/*
 * Sends one activation request for the explanation page, shows the load dialog while it runs, and
 * passes success or the failure message to the view; the request is bound to the page's lifecycle.
 */
package com.talrolor.identity.ui.qrcode.explain;

import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;

public class IdentityExplainPresenter extends IdentityExplainContract.Presenter {

    @Override
    void activationCode() {
        if (mView != null) {
            // Shown before the request and hidden in onFinish below; the view's activationSuccess
            // shows it again.
            mView.showLoadDialog();
        }
        if (mModel != null) {
            mModel.activationCode()
                    .compose(((IdentityExplainWebView) mView).bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult>() {
                        @Override
                        protected void onSuccess(TicketResult ticketResult) {
                            if (mView != null) {
                                mView.activationSuccess();
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                mView.activationFail(e.getMessage());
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
