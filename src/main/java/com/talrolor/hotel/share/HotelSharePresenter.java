/*
 * Runs the two share-screen requests and passes their results to the activity. Each request is
 * tied to the activity's lifecycle through bindToLifecycle. The friend-list request brackets
 * itself with showLoading and hideLoading, and the share request with showLoadDialog and
 * hideLoadDialog. Every callback checks mView for null before using it.
 */
package com.talrolor.hotel.share;

import com.talrolor.hotel.bean.HotelFriendBean;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;

import java.util.List;

public class HotelSharePresenter extends HotelShareContract.Presenter {

    @Override
    void getFriendList(String voucherId) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.getFriendList(voucherId)
                    .compose(((HotelShareActivity) mView).bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<List<HotelFriendBean>>>() {
                        @Override
                        protected void onSuccess(TicketResult<List<HotelFriendBean>> data) {
                            if (mView != null) {
                                ((HotelShareActivity) mView).getFriendList(data.getData().getRecords());
                            }
                        }

                        @Override
                        protected void onFail(NetException exception) {
                            if (mView != null) {
                                // List failures go through toastShort, which the activity turns
                                // into a failed-load state.
                                mView.toastShort(exception.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {
                            // hideLoading is an empty method in HotelShareActivity, so this has no
                            // visible effect there.
                            if (mView != null) mView.hideLoading();
                        }
                    });
        }
    }

    @Override
    void toShareFriend(String voucherId, String toUserId) {
        if (mView != null) {
            // The share uses a load dialog rather than the page loading state, so the list stays
            // visible while the request runs.
            mView.showLoadDialog();
        }
        if (mModel != null) {
            mModel.toShareFriend(voucherId, toUserId)
                    .compose(((HotelShareActivity) mView).bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult>() {
                        @Override
                        protected void onSuccess(TicketResult data) {
                            if (mView != null) {
                                mView.toShareFriendSuccess();
                            }
                        }

                        @Override
                        protected void onFail(NetException exception) {
                            if (mView != null) {
                                // Both the message and the error code are passed on, though the
                                // activity only shows the message.
                                mView.toShareFriendFail(exception.getMessage(), exception.getCode());
                            }
                        }

                        @Override
                        protected void onFinish() {
                            // The load dialog is hidden here, in onFinish, rather than in
                            // onSuccess or onFail.
                            if (mView != null) mView.hideLoadDialog();
                        }
                    });
        }
    }
}
