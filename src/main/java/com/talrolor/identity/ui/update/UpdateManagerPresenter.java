/*
 * Runs each model request and sends its outcome back to UpdateManagerActivity. Both subscriptions
 * are bound to the activity's lifecycle by casting mView, so the view must be that activity and
 * must be attached when a request starts. The list request reports failures through toastShort and
 * does nothing in onFinish. The transfer request shows a load dialog first and hides it in
 * onFinish, on success and on failure alike.
 */
package com.talrolor.identity.ui.update;

import com.talrolor.identity.bean.FriendManageBean;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;

public class UpdateManagerPresenter extends UpdateManagerContract.Presenter {
    @Override
    void friendsList(String propertyId) {
        if (mView != null)
            mView.showLoading();
        if (mModel != null) {
            mModel.friendsList(propertyId)
                    .compose(((UpdateManagerActivity) mView).bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<FriendManageBean>>() {
                        @Override
                        protected void onSuccess(TicketResult<FriendManageBean> friendManageBeanTicketResult) {
                            // Unwraps the result's data and hands its records, not the data object
                            // itself, to the view.
                            mView.friend_list(friendManageBeanTicketResult.getData().getRecords());
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null)
                                mView.toastShort(e.getMessage());
                        }

                        @Override
                        protected void onFinish() {

                        }
                    });
        }
    }

    @Override
    void manager_friend(String id) {
        if (mView != null)
            mView.showLoadDialog();
        if (mModel != null) {
            mModel.manager_friend(id)
                    .compose(((UpdateManagerActivity) mView).bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult>() {
                        @Override
                        protected void onSuccess(TicketResult ticketResult) {
                            mView.manager_friend_success();
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null)
                                mView.manager_friend_fail(e.getMessage());
                        }

                        @Override
                        protected void onFinish() {
                            // Closes the load dialog opened at the start of manager_friend,
                            // whichever callback ran before it.
                            if (mView != null)
                                mView.hideLoadDialog();
                        }
                    });
        }
    }
}
