/*
 * Runs the screen's two requests against the model and turns each result into a call on the
 * activity. Both requests follow the same pattern: show the load dialog, subscribe with a
 * MySubscriber, route success or failure to the view, and hide the dialog in onFinish. Every view
 * call is guarded by a null check on mView, so a result arriving with no view attached is dropped.
 */
package com.talrolor.bluetooth.ui.user.record;

import com.talrolor.bluetooth.bean.OptionBean;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;
import com.talrolor.library.ticket.net.TicketResult;

import java.util.List;

public class KeyRecordPresenter extends KeyRecordContract.Presenter {

    @Override
    void searchKeyRecordByUser(String userId, String user_key_id, int page) {
        if (null != mView) mView.showLoadDialog();
        if (null != mModel) {
            mModel.searchKeyRecordByUser(userId, user_key_id, page)
                    .subscribe(new MySubscriber<TicketResult<List<OptionBean>>>() {
                        @Override
                        protected void onSuccess(TicketResult<List<OptionBean>> data) {
                            // Hands the records inside the result's data to the view, whose page
                            // handling decides whether to replace or append.
                            if (null != mView) mView.searchKeyRecordByUser(data.getData().getRecords());
                        }

                        @Override
                        protected void onFail(NetError error) {
                            // Fetch failures go through toastShort, which also ends the load-more
                            // spinner.
                            if (null != mView) mView.toastShort(error.getMessage());
                        }

                        @Override
                        protected void onFinish() {
                            if (null != mView) mView.hideLoadDialog();
                        }
                    });
        }
    }

    @Override
    void delUserKey(String userId, String anyKeyId) {
        if (null != mView) mView.showLoadDialog();
        if (null != mModel) {
            mModel.delUserKey(userId, anyKeyId)
                    .subscribe(new MySubscriber<TicketResult>() {
                        @Override
                        protected void onSuccess(TicketResult data) {
                            if (null != mView) mView.delUserKeySuccess();
                        }

                        @Override
                        protected void onFail(NetError error) {
                            // The error message is shown and the activity stays open.
                            if (null != mView) mView.delUserKeyFail(error.getMessage());
                        }

                        @Override
                        protected void onFinish() {
                            if (null != mView) mView.hideLoadDialog();
                        }
                    });
        }
    }
}
