/*
 * Runs the add-friend screen's two requests. Each shows the load dialog, subscribes to the model's
 * Flowable bound to the view's lifecycle, and turns the result into one of the view's success or
 * failure callbacks. The two finish callbacks differ: the invitation calls hideLoadDialog, while
 * the lookup calls hideLoading, which in AddFriendActivity also clears the in-flight flag that
 * getData checks.
 */
package com.talrolor.identity.ui.add;

import com.talrolor.identity.bean.AddFriendBean;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.google.gson.JsonObject;

public class AddFriendPresenter extends AddFriendContract.Presenter {

    @Override
    void add_friend(AddFriendBean bean) {
        if (mView != null) {
            mView.showLoadDialog();
        }
        if (mModel != null) {
            mModel.add_friend(bean)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult>() {
                        @Override
                        protected void onSuccess(TicketResult data) {
                            mView.add_friend_success();
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                // The exception message may be null or empty; the view substitutes
                                // its own default text.
                                mView.add_friend_fail(e.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {
                            mView.hideLoadDialog();
                        }
                    });
        }
    }

    @Override
    void get_user_name(String user_id_num) {
        if (mView != null) {
            mView.showLoadDialog();
        }
        if (mModel != null) {
            mModel.get_user_name(user_id_num)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<JsonObject>>() {
                        @Override
                        protected void onSuccess(TicketResult<JsonObject> objectTicketResult) {
                            // With no records object, nothing reaches the view from here. The name
                            // field stays empty and the refresh button stays visible.
                            if (objectTicketResult.getData().getRecords() != null) {
                               String userName = objectTicketResult.getData().getRecords().get("name").getAsString();
                                mView.get_user_name_success(userName);
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                mView.get_user_name_fail(e.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {
                            if (mView != null) {
                                // Without this call isGetData would stay set, and getData would
                                // ignore every later lookup request.
                                mView.hideLoading();
                            }
                        }
                    });
        }
    }

}
