/*
 * Runs the send-key request and routes its outcome to the view. It first shows a load dialog, then
 * subscribes to the model's Flowable. It reports success or the NetError message, and hides the
 * dialog in onFinish. mView and mModel come from BasePresenter, and nothing is sent while mModel
 * is null.
 */
package com.talrolor.bluetooth.ui.send.user;

import com.talrolor.bluetooth.bean.PostKeyByPhoneBean;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;
import com.talrolor.library.ticket.net.TicketResult;

public class SendKeyPresenter extends SendKeyContract.Presenter {

    @Override
    void sendKeyByPhone(PostKeyByPhoneBean postKeyByPhoneBean) {
        if (mView != null) {
            mView.showLoadDialog();
        }
        if (mModel != null) {
            mModel.sendKeyByPhone(postKeyByPhoneBean).subscribe(new MySubscriber<TicketResult>() {
                @Override
                protected void onSuccess(TicketResult result) {
                    // The view is checked again inside the callbacks because they run after the
                    // request returns, when it may have been detached.
                    if (mView != null) {
                        mView.sendKeySuccess();
                    }
                }

                @Override
                protected void onFail(NetError error) {
                    if (mView != null) {
                        // Only the error's message text reaches the view, which shows it as a
                        // toast.
                        mView.sendKeyFail(error.getMessage());
                    }
                }

                @Override
                protected void onFinish() {
                    mView.hideLoadDialog();
                }
            });
        }
    }
}
