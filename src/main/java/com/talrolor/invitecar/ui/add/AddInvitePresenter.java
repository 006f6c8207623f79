/*
 * Runs the invite request. It shows the loading dialog, subscribes to the model's Flowable
 * composed with the view's lifecycle transformer, and then hands either the response records or
 * the error message to the view. The dialog is hidden in onFinish.
 */
package com.talrolor.invitecar.ui.add;

import com.talrolor.invitecar.entity.InvitePostEntity;
import com.talrolor.invitecar.entity.InviteResponseEntity;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;

public class AddInvitePresenter extends AddInviteContract.Presenter{

    @Override
    void inviteOrder(InvitePostEntity entity) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel!=null){
            // bindToLifecycle comes from the view, so the subscription follows the activity's
            // lifecycle.
            mModel.inviteOrder(entity)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<InviteResponseEntity>>() {
                        @Override
                        protected void onSuccess(TicketResult<InviteResponseEntity> data) {
                            // Each callback checks mView again because it runs later than the call
                            // that started the request.
                            if (mView != null) {
                                mView.inviteOrder(data.getData().getRecords());
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                // The error message is shown unchanged as a short toast.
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
