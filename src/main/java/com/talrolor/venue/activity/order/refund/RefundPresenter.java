/*
 * Drives the refund screen. Each method shows the loading dialog, then subscribes to the matching
 * model Flowable bound to the view's lifecycle. Success is forwarded to the view, and a failure
 * toasts the NetError message. The loading dialog is closed in onFinish. Both methods follow this
 * one pattern, and every callback checks mView before touching the view.
 */
package com.talrolor.venue.activity.order.refund;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;
import com.talrolor.talrolor_playfreely.entity.PlayFreelyRefundBody;
import com.talrolor.talrolor_playfreely.entity.PlayFreelyRefundEntity;

public class RefundPresenter extends RefundContract.Presenter {
    @Override
    void playFreelyRefundDetail(int orderId) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.playFreelyRefundDetail(orderId)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result<PlayFreelyRefundEntity>>() {
                        @Override
                        protected void onSuccess(Result<PlayFreelyRefundEntity> t) {
                            if (mView != null) {
                                // Only the data payload is passed on; the Result wrapper itself is
                                // dropped here.
                                mView.playFreelyRefundDetail(t.getData());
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
                            // Closing the dialog is left to onFinish rather than to onSuccess or
                            // onFail, so neither of those needs its own hideLoading call.
                            if (mView != null) {
                                mView.hideLoading();
                            }
                        }
                    });
        }
    }

    @Override
    void refund(PlayFreelyRefundBody body) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.refund(body)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result>() {
                        @Override
                        protected void onSuccess(Result t) {
                            if (mView != null) {
                                // On success the view is told first, then the server's message
                                // carried in the Result is toasted.
                                mView.refund();
                                mView.toastShort(t.getMsg());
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
                                mView.hideLoading();
                            }
                        }
                    });
        }
    }
}
