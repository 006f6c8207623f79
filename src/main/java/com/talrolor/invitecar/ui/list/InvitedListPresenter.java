/*
 * Runs either list request the same way. It tells the view to show loading, subscribes to the
 * model's request through the view's bindToLifecycle transformer, and passes the records of a
 * successful result to inviteData. The two methods differ only in the model call.
 */
package com.talrolor.invitecar.ui.list;

import com.talrolor.invitecar.entity.InviteRecordEntity;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;

import java.util.List;

/**
 * Sends the page the view asked for and returns the records. onFinish is empty because inviteData,
 * and on failure the view's toastShort, end the refresh and load-more states.
 */
public class InvitedListPresenter extends InvitedListContract.Presenter {
    @Override
    void inviteRecord(String id, String name, int page) {
        if (mView != null) {
            // The view picks the full loading state or a dialog from its own page counter.
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.inviteRecord(id, name, page).compose(mView.bindToLifecycle()).subscribe(new TicketSubscriber<TicketResult<List<InviteRecordEntity>>>() {
                @Override
                protected void onSuccess(TicketResult<List<InviteRecordEntity>> listTicketResult) {
                    if (mView != null) {
                        // The records list is passed on as it is; inviteData shows the empty state
                        // for a null or empty list on the first page.
                        mView.inviteData(listTicketResult.getData().getRecords());
                    }
                }

                @Override
                protected void onFail(NetException e) {
                    if (mView != null) {
                        // toastShort is the view's only failure callback, and the view uses it to
                        // end loading.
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
    void inviteUser(String id, String name, int page) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            // Same flow as inviteRecord, with the model's inviteUser request.
            mModel.inviteUser(id, name, page).compose(mView.bindToLifecycle()).subscribe(new TicketSubscriber<TicketResult<List<InviteRecordEntity>>>() {
                @Override
                protected void onSuccess(TicketResult<List<InviteRecordEntity>> listTicketResult) {
                    if (mView != null) {
                        mView.inviteData(listTicketResult.getData().getRecords());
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
