/*
 * Subscribes to the model's user-page request and routes the outcome to the view. getUserList
 * serves refresh and load-more, sending rows to the view's getUserList and errors to toastShort.
 * getUserListInit shows the loading state, always asks for page 1, and sends rows to
 * getUserListInitData and errors to toastLong. A missing model skips the request and a missing
 * view skips the callback.
 */
package com.talrolor.bluetooth.ui.user;

import com.talrolor.bluetooth.bean.UserBean;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;
import com.talrolor.library.ticket.net.TicketResult;

import java.util.List;

public class UserListPresenter extends UserListContract.Presenter {

    @Override
    void getUserList(String any_key_id, int start) {
        if (mModel != null) {
            mModel.getUserList(any_key_id, start).subscribe(new MySubscriber<TicketResult<List<UserBean>>>() {
                @Override
                protected void onSuccess(TicketResult<List<UserBean>> result) {
                    if (mView != null) {
                        mView.getUserList(result.getData().getRecords());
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

                }
            });
        }
    }

    @Override
    void getUserListInit(String any_key_id) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            // Page 1 is fixed here, matching the activity's page field, which getUserListInitData
            // then moves to 2.
            mModel.getUserList(any_key_id, 1).subscribe(new MySubscriber<TicketResult<List<UserBean>>>() {
                @Override
                protected void onSuccess(TicketResult<List<UserBean>> result) {
                    if (mView != null) {
                        mView.getUserListInitData(result.getData().getRecords());
                    }
                }

                @Override
                protected void onFail(NetError error) {
                    if (mView != null) {
                        // toastLong puts the whole screen in the failed state with a retry button.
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
