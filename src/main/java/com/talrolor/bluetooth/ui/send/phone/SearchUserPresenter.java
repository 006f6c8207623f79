/*
 * Runs the recipient lookup before a key is sent by phone. It shows the loading dialog, subscribes
 * to the model's stream and passes a non-null user record to the view, which then carries on with
 * the send flow. Errors show their message as a short toast, and the finish callback hides the
 * dialog. Each call on the view is null-checked.
 */
package com.talrolor.bluetooth.ui.send.phone;

import com.talrolor.bluetooth.bean.SendKeyUserBean;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;
import com.talrolor.library.ticket.net.TicketResult;

public class SearchUserPresenter extends SearchUserContract.Presenter {

    @Override
    void searchUserBeforeSendKey(String keyWord) {
        if (mView != null) {
            mView.showLoadDialog();
        }
        if (mModel != null) {
            mModel.searchUserBeforeSendKey(keyWord)
                    .subscribe(new MySubscriber<TicketResult<SendKeyUserBean>>() {
                        @Override
                        protected void onSuccess(TicketResult<SendKeyUserBean> data) {
                            // A null records value is dropped without telling the view, so the
                            // next screen is never opened for that search.
                            if (mView != null && data.getData().getRecords() != null) {
                                mView.searchUserBeforeSendKey(data.getData().getRecords());
                            }
                        }

                        @Override
                        protected void onFail(NetError error) {
                            if (mView != null) {
                                mView.toastShort(error.getMessage());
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
