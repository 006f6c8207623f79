/*
 * Runs the tracking-number submission: it shows the view's loading dialog, subscribes to the
 * model's request, and reports the outcome back to the view. Success calls the view's
 * expressNumber(), which closes the screen, and failure shows the error message as a toast. Each
 * callback first checks that the view is still attached.
 */
package com.talrolor.store.ui.applyrefund.refund.number;

import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.talrolor.store.bean.ExpressNumberBody;

public class FillNnumberPresenter extends FillNnumberContract.Presenter {


    @Override
    void expressNumber(ExpressNumberBody data) {
        // The dialog opens before the model check, so it is shown even if no model is attached.
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.expressNumber(data)
                    .compose(mView.<TicketResult>bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult>() {
                        @Override
                        protected void onSuccess(TicketResult ticketResult) {
                            if (mView != null) {
                                mView.expressNumber();
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                // The NetException message is shown as is, so the wording comes
                                // from the network layer.
                                mView.toastShort(e.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {
                            // onFinish hides the dialog that was opened before the request
                            // started.
                            if (mView != null) {
                                mView.hideLoading();
                            }
                        }
                    });
        }

    }
}
