/*
 * Drives the three detail requests with one pattern. Each shows loading, then subscribes to the
 * model's Flowable composed with the view's lifecycle transformer. On success it passes the result
 * to the view, on failure it shows the error message as a toast, and in onFinish it hides loading.
 * Both detail loads deliver to the same view method, so the screen renders them the same way. The
 * repeat request only signals success.
 */
package com.talrolor.invitecar.ui.detail;

import com.talrolor.invitecar.entity.InviteDetailEntity;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;

import java.util.List;

public class InviteInfoPresenter extends InviteInfoContract.Presenter {
    /**
     * Loads the full record list, used when the screen's type is 2.
     */
    @Override
    void inviteDetail(String inviteId) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.inviteDetail(inviteId).compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<List<InviteDetailEntity>>>() {
                        @Override
                        protected void onSuccess(TicketResult<List<InviteDetailEntity>> data) {
                            if (mView != null) {
                                // The records list is passed as is, so an empty list gives an
                                // adapter with no rows.
                                mView.inviteDetail(data.getData().getRecords());
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                // The error text is shown unchanged, and the list keeps whatever
                                // it showed before.
                                mView.toastShort(e.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {
                            if (mView != null) {
                                // Closes the loading dialog opened at the start of this call.
                                mView.hideLoading();
                            }
                        }
                    });
        }

    }

    /**
     * Same flow as inviteDetail against the model's other endpoint, chosen when type is not 2. Its
     * records reach the same view callback.
     */
    @Override
    void inviteUserDetail(String inviteId) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.inviteUserDetail(inviteId).compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<List<InviteDetailEntity>>>() {
                        @Override
                        protected void onSuccess(TicketResult<List<InviteDetailEntity>> data) {
                            if (mView != null) {
                                // Reuses the view's inviteDetail, so both lists render with the
                                // same item layout.
                                mView.inviteDetail(data.getData().getRecords());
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
                                // Closes the loading dialog opened at the start of this call.
                                mView.hideLoading();
                            }
                        }
                    });
        }
    }

    /**
     * Sends the invitation again. The response body is not read, and success only triggers
     * inviteAgainSuccess, which navigates away.
     */
    @Override
    void inviteAgain(String inviteId) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.inviteAgain(inviteId).compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult>() {
                        @Override
                        protected void onSuccess(TicketResult data) {
                            if (mView != null) {
                                mView.inviteAgainSuccess();
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                // On failure the user stays on the screen with the message and can
                                // tap again to reuse the same dialog.
                                mView.toastShort(e.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {
                            if (mView != null) {
                                // Closes the loading dialog opened at the start of the repeat
                                // call.
                                mView.hideLoading();
                            }
                        }
                    });
        }
    }
}
