/*
 * Fetches the credential types for CredentialsActivity. It shows loading first, then passes the
 * records or an error message to the view.
 */
package com.talrolor.credentials.ui.credentials;

import com.talrolor.credentials.bean.CredentialsBean;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;

import java.util.List;

public class CredentialsPresenter extends CredentialsContract.Presenter {
    @Override
    void getPapersTypes(int type) {

        if (mView != null) {
            mView.showLoading();
        }

        if (mModel != null) {
            // The stream is bound to the activity lifecycle before subscribing.
            mModel.getPapersType(type)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<List<CredentialsBean>>>() {
                        @Override
                        protected void onSuccess(TicketResult<List<CredentialsBean>> listTicketResult) {
                            // Non-null data yields its records for the list. Null data goes to
                            // toastShort, which in CredentialsActivity marks the page as failed.
                            if (listTicketResult.getData() != null) {
                                mView.getPapersType(listTicketResult.getData().getRecords());
                            }else{
                                mView.toastShort("");
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (null != mView) {
                                mView.toastShort(e.getMessage());
                            }
                        }

                        // Nothing is needed at the end, because getPapersType and toastShort each
                        // already move the page out of its loading state.
                        @Override
                        protected void onFinish() {

                        }
                    });
        }
    }
}
