/*
 * Runs the model's identity-link request and routes the success payload or the error to the
 * registration-success view.
 */
package com.talrolor.login.ui.success;

import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.talrolor.login.bean.IndexBean;

public class GetAuthenticationPresenter extends GetAuthenticationContract.Presenter {

    @Override
    void get_identity_url() {

        if (mView!=null) mView.showLoading();
        if (mModel != null){
            // bindToLifecycle ties the subscription to the view's lifecycle, so it ends with the
            // view.
            mModel.get_identity_url().compose(mView.bindToLifecycle()).subscribe(new TicketSubscriber<TicketResult<IndexBean>>(){

                @Override
                protected void onSuccess(TicketResult<IndexBean> t) {
                    // A non-null payload is unwrapped to its records and passed to the view, which
                    // navigates away. Otherwise a toast goes through the view, and in
                    // RegisterSuccessActivity that also hides the load dialog.
                    if (t.getData() != null) {
                        mView.get_identity_url(t.getData().getRecords());
                    } else
                        mView.toastShort("" );
                }

                @Override
                protected void onFail(NetException e) {
                    // Network failures surface as the exception's message in a short toast.
                    if (mView != null) mView.toastShort(e.getMessage());
                }

                @Override
                protected void onFinish() {

                }
            });
        }
    }
}
