/*
 * Drives the manager_friend request for ExplainActivity. It shows the load dialog, binds the
 * Flowable to the view's lifecycle, maps the outcome to manager_friend_success or
 * manager_friend_fail, and dismisses the dialog when the subscriber finishes.
 */
package com.talrolor.identity.ui.explain;

import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;

public class ChangeIdentityPresenter extends ChangeIdentityContract.Presenter{

    @Override
    void manager_friend(String id) {
        if (mView != null) {
            mView.showLoadDialog();
        }
        if (mModel != null) {
            mModel.manager_friend(id)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult>() {
                        @Override
                        protected void onSuccess(TicketResult data) {
                            mView.manager_friend_success();
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                // A null or empty message is replaced with the default failure
                                // text in the view.
                                mView.manager_friend_fail(e.getMessage());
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
