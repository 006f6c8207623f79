/*
 * Loads nationality codes for the view. It shows loading, subscribes to the model's request tied
 * to the view's lifecycle, and either forwards the records inside the response data or reports
 * failure through toastShort.
 */
package com.talrolor.credentials.ui.nationality;

import com.talrolor.credentials.bean.CredentialsBean;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;

import java.util.List;

/**
 * 类描述：国籍代码选择
 */

public class NationalityPresenter extends NationalityContract.Presenter {

    @Override
    void getPapersTypes() {
        if (mView != null)
            mView.showLoading();
        if (mModel != null)
            mModel.getPapersType()
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<List<CredentialsBean>>>() {
                        @Override
                        protected void onSuccess(TicketResult<List<CredentialsBean>> result) {
                            if (result.getData() != null) {
                                // The list is taken from the data's records and cast to the entry
                                // type; the view then stores it and may pick a default selection.
                                mView.getPapersType((List<CredentialsBean>) result.getData().getRecords());
                            } else {
                                // An empty message is sent only so that the view enters its failed
                                // state.
                                mView.toastShort("");
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                mView.toastShort(e.getMessage());
                            }
                        }

                        // Nothing here ends the loading state; NationalityActivity's getPapersType
                        // and toastShort each change the page state themselves.
                        @Override
                        protected void onFinish() {

                        }
                    });
    }

}
