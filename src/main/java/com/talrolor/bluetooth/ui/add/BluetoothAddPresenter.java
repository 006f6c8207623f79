/*
 * Sends the lock bean through the model while a load dialog is shown. A successful reply makes the
 * view finish binding; a failure shows the error text.
 */
package com.talrolor.bluetooth.ui.add;

import com.talrolor.bluetooth.bean.PostDeviceBean;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;
import com.talrolor.library.ticket.net.TicketResult;

public class BluetoothAddPresenter extends BluetoothAddContract.Presenter {
    @Override
    void addAdmin(PostDeviceBean usersBean) {
        if (mView != null) {
            mView.showLoadDialog();
        }
        if (mModel != null) {
            // The request is sent only when a model is attached; onFinish hides the load dialog
            // opened above.
            mModel.addAdmin(usersBean).subscribe(new MySubscriber<TicketResult>() {
                @Override
                protected void onSuccess(TicketResult ticketResult) {
                    if (mView != null) {
                        mView.addAdminSuccess();
                    }
                }

                @Override
                protected void onFail(NetError error) {
                    if (mView != null) {
                        // error.getMessage() may be empty, in which case toastShort shows its
                        // fallback text.
                        mView.toastShort(error.getMessage());
                    }
                }

                @Override
                protected void onFinish() {
                    // onFinish, like the other callbacks, checks mView for null, since the view
                    // may be detached when the request ends.
                    if (mView != null) {
                        mView.hideLoadDialog();
                    }
                }
            });
        }
    }
}
