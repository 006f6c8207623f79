/*
 * Runs each model request, ties the subscription to the view's lifecycle and hands the outcome
 * back to the view. A list success passes the Result's data to the view; a delete or complaint
 * success passes status and message, and the activity uses status 200 to decide whether to reload.
 * A list failure goes to toastLong, which only stops the refresh indicators. A delete or complaint
 * failure goes to toastShort, which shows the message and hides the load dialog. Each callback
 * checks that mView is still set before using it.
 */
package com.talrolor.talrolor_playfreely.activity.comment_new.carefully;

import com.talrolor.talrolor_playfreely.entity.CommentListBean;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;

public class CarefullyCommentPresenter extends CarefullyCommentContract.Presenter {
    @Override
    void getCarefullyCommentList(int venueId, int page) {
        // showLoading is empty in the activity; progress there is shown by the refresh layout
        // itself.
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.getCarefullyCommentList(venueId,page)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result<CommentListBean>>() {
                        @Override
                        protected void onSuccess(Result<CommentListBean> amusementHotListBeanBaseBean) {
                            if (mView != null) {
                                // The whole CommentListBean is passed on; the activity reads its
                                // comment list and pages on its size.
                                mView.getCarefullyCommentList(amusementHotListBeanBaseBean.getData());
                            }
                        }

                        @Override
                        protected void onFail(NetError error) {
                            if (mView != null) {
                                // A failed list load goes to toastLong, which in the Activity
                                // finishes the refresh or load-more indicator.
                                mView.toastLong(error.getMessage());
                            }
                        }

                        // Nothing is done here because the success and failure paths already stop
                        // the indicators.
                        @Override
                        protected void onFinish() {

                        }
                    });
        }
    }

    @Override
    void deleteComment(int id) {
        // The load dialog opened here is closed by the activity in deleteComment on success or in
        // toastShort on failure.
        if (mView != null) {
            mView.showLoadDialog();
        }
        if (mModel != null) {
            mModel.deleteComment(id)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result>() {
                        @Override
                        protected void onSuccess(Result amusementHotListBeanBaseBean) {
                            if (mView != null) {
                                mView.deleteComment(amusementHotListBeanBaseBean.getStatus(),amusementHotListBeanBaseBean.getMsg());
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
    void complaintComment(int id) {
        if (mView != null) {
            mView.showLoadDialog();
        }
        if (mModel != null) {
            // Works like deleteComment but calls the report endpoint, and the result goes back
            // through complaintComment.
            mModel.complaintComment(id)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result>() {
                        @Override
                        protected void onSuccess(Result amusementHotListBeanBaseBean) {
                            if (mView != null) {
                                mView.complaintComment(amusementHotListBeanBaseBean.getStatus(),amusementHotListBeanBaseBean.getMsg());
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
}
