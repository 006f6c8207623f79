/*
 * Connects the unlock-record screen to its model by subscribing to the page request and routing
 * the outcome to the view. The paging path sends rows to unlockRecordList and errors to
 * toastShort. The first-load path shows the loading state, always asks for page 1, and sends rows
 * to unlockRecordListInit and errors to toastLong. Both skip the request when no model is attached
 * and skip the callback when no view is attached.
 */
package com.talrolor.bluetooth.ui.unlock;

import com.talrolor.bluetooth.bean.OpenBean;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;
import com.talrolor.library.ticket.net.TicketResult;

import java.util.List;

public class UnlockRecordListPresenter extends UnlockRecordListContract.Presenter {

    @Override
    void unlockRecordList(String user_key_id, String any_key_id, int start) {
        if (mModel != null) {
            mModel.unlockRecordList(user_key_id, any_key_id, start).subscribe(new MySubscriber<TicketResult<List<OpenBean>>>() {
                @Override
                protected void onSuccess(TicketResult<List<OpenBean>> result) {
                    if (mView != null) {
                        // getRecords comes from the result's data.
                        mView.unlockRecordList(result.getData().getRecords());
                    }
                }

                @Override
                protected void onFail(NetError error) {
                    if (mView != null) {
                        // A short toast only, so the rows already on screen stay visible.
                        mView.toastShort(error.getMessage());
                    }
                }

                @Override
                protected void onFinish() {

                }
            });
        }
    }

    @Override
    void unlockRecordListInit(String user_key_id, String any_key_id) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.unlockRecordList(user_key_id, any_key_id,1).subscribe(new MySubscriber<TicketResult<List<OpenBean>>>() {
                @Override
                protected void onSuccess(TicketResult<List<OpenBean>> result) {
                    if (mView != null) {
                        mView.unlockRecordListInit(result.getData().getRecords());
                    }
                }

                @Override
                protected void onFail(NetError error) {
                    if (mView != null) {
                        // The first-load failure goes to toastLong, which swaps the screen for a
                        // failed state with a retry button.
                        mView.toastLong(error.getMessage());
                    }
                }

                @Override
                protected void onFinish() {

                }
            });
        }
    }

}
