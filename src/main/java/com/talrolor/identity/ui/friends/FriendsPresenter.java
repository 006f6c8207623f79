/*
 * Runs the friends-screen requests and routes results back to the view. The list load shows the
 * loading page and reports success to manage_friend_list or failure to toastShort. Removal shows a
 * dialog while it runs and reports through remove_friend_success or remove_friend_fail. Each
 * subscription is bound to the activity's lifecycle, which is why mView is cast to
 * FriendsActivity.
 */
package com.talrolor.identity.ui.friends;

import com.talrolor.identity.bean.FriendManageBean;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;

public class FriendsPresenter extends FriendsContract.Presenter{

    @Override
    void manage_friend(String propertyId) {
        if (mView!=null){
            mView.showLoading();
        }
        if (mModel!=null){
            // Nothing hides the loading page in onFinish; the view clears it itself through
            // showLoadSuccess or showLoadFailed.
            mModel.manage_friend(propertyId).compose(((FriendsActivity)mView).bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<FriendManageBean>>() {
                protected void onSuccess(TicketResult<FriendManageBean> model) {
                    mView.manage_friend_list(model.getData().getRecords());
                }

                protected void onFail(NetException e) {
                    if (mView!=null){
                        mView.toastShort(e.getMessage());
                    }
                }

                protected void onFinish() {

                }
            });
        }
    }

    @Override
    void remove_friend(String propertyId) {
        if (mView!=null){
            // A dialog instead of the loading page keeps the current list on screen during
            // removal; onFinish hides it again.
            mView.showLoadDialog();
        }
        if (mModel!=null){
            mModel.remove_friend(propertyId).compose(((FriendsActivity)mView).bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult>() {
                protected void onSuccess(TicketResult model) {
                    mView.remove_friend_success();
                }

                protected void onFail(NetException e) {
                    if (mView!=null){
                        mView.remove_friend_fail(e.getMessage());
                    }
                }

                protected void onFinish() {
                    if (mView!=null){
                        mView.hideLoadDialog();
                    }
                }
            });
        }
    }
}
