/*
 * Runs the policy-list fetch. It shows loading, subscribes to the model's Flowable tied to the
 * activity's lifecycle, sends the records to the view on success and the error message on failure,
 * and hides loading in onFinish. Each callback checks mView for null again before touching the
 * view.
 */
package com.talrolor.mine.ui.privacy;

import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.talrolor.mine.bean.PoliceBean;

import java.util.List;

public class PrivacyPresenter extends PrivacyContract.Presenter {

    @Override
    void get_police_list() {
        if (mView != null){
            mView.showLoading();
        }
        if (mModel != null){
            // bindToLifecycle ties the subscription to the activity, which is why the view is cast
            // to PrivacyActivity here.
            mModel.get_police_list().compose(((PrivacyActivity)mView).bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<List<PoliceBean>>>() {
                        @Override
                        protected void onSuccess(TicketResult<List<PoliceBean>> result) {
                            // getRecords takes the list out of the result's data before it is
                            // passed to the view.
                            if (mView != null){
                                ((PrivacyActivity)mView).get_police_list(result.getData().getRecords());
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null){
                                mView.toastShort(e.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {
                            // Ends the loading state that was started at the top of
                            // get_police_list.
                            if (mView != null){
                                mView.hideLoading();
                            }
                        }
                    });
        }
    }
}
