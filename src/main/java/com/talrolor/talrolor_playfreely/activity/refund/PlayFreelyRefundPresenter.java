/*
 * Runs the refund screen's two requests, each wrapped in the view's loader: the detail load feeds
 * playFreelyRefundDetail, and the refund post calls refund on the view. Subscriptions are tied to
 * the activity lifecycle, and failures become short toasts of the error message.
 */
package com.talrolor.talrolor_playfreely.activity.refund;

import com.talrolor.talrolor_playfreely.entity.PlayFreelyRefundBody;
import com.talrolor.talrolor_playfreely.entity.PlayFreelyRefundEntity;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;

public class PlayFreelyRefundPresenter extends PlayFreelyRefundContract.Presenter {




    /**
     * Shows the loader before asking the model, and onFinish hides it. A successful result hands
     * its data to the view, which sets up the refund mode from it.
     */
    @Override
    void playFreelyRefundDetail(int order_id) {

            if (mView != null) {
            mView.showLoading();
        }

        if (mModel != null) {
            mModel.playFreelyRefundDetail(order_id)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result<PlayFreelyRefundEntity>>() {

                        @Override
                        protected void onSuccess(Result<PlayFreelyRefundEntity> result) {
                            if (mView != null) {
                                mView.playFreelyRefundDetail(result.getData());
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

    /**
     * Posts the refund body. On success the view broadcasts its refresh events and finishes before
     * the server's message is toasted; on failure the screen stays open and the error is toasted.
     */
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
                        protected void onSuccess(Result result) {
                            if (mView != null) {
                                mView.refund();
                                mView.toastShort(result.getMsg());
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
