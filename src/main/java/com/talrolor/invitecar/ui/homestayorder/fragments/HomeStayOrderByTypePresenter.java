/*
 * Runs the fragment's two requests with the same pattern: show loading, subscribe with the
 * fragment's lifecycle binding, pass success to the fragment, send the error message to
 * toastShort, then hide loading in onFinish. A record page goes to the fragment's
 * inviteHomestayRecord. A successful cancel only calls the fragment's inviteOrderCancel, which
 * reloads page 1. Each callback checks mView because the fragment may be detached when the
 * response arrives.
 */
package com.talrolor.invitecar.ui.homestayorder.fragments;

import com.talrolor.invitecar.entity.InviteRecordEntity;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;

import java.util.List;

public class HomeStayOrderByTypePresenter extends HomeStayOrderByTypeContract.Presenter {

    @Override
    void inviteHomestayRecord(String page_size,int status,int page) {
        if (mView != null) {
            mView.showLoading();
        }
        if (null != mModel) {
            mModel.inviteHomestayRecord(page_size,status,page)
                    .compose(((HomeStayOrderFragment) mView).bindToLifecycle())
                    .subscribe(new MySubscriber<Result<List<InviteRecordEntity>>>() {
                        @Override
                        protected void onSuccess(Result<List<InviteRecordEntity>> result) {
                            if (mView != null) {
                                ((HomeStayOrderFragment) mView).inviteHomestayRecord(result.getData());
                            }
                        }

                        @Override
                        protected void onFail(NetError error) {
                            if (mView != null) {
                                // In the fragment, toastShort ends the refresh and load-more and
                                // shows the failed state; no toast is shown.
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

    @Override
    void inviteOrderCancel(int orderId) {
        if (mView != null) {
            mView.showLoading();
        }
        if (null != mModel) {
            mModel.inviteOrderCancel(orderId)
                    .compose(((HomeStayOrderFragment) mView).bindToLifecycle())
                    .subscribe(new MySubscriber<Result>() {
                        @Override
                        protected void onSuccess(Result result) {
                            // The Result body is not read; success alone triggers the fragment's
                            // reload.
                            if (mView != null) {
                                ((HomeStayOrderFragment) mView).inviteOrderCancel();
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
