/*
 * Runs each comment-list request from the Model and routes its outcome to the View: success data
 * goes to the matching View method, a NetError's message becomes a short toast, and the finish
 * hook hides loading or, for deletes, ends the delete state. Every subscription is composed with
 * the View's lifecycle binding so it is tied to the fragment's lifetime. mModel and mView come
 * from BasePresenter; callbacks check mView again because it may be gone when a response arrives.
 */
package com.talrolor.takeaway.ui.comment.list;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;
import com.talrolor.takeaway.bean.CommentBaseBean;
import com.talrolor.takeaway.bean.CommentItemBean;
import com.talrolor.takeaway.bean.CommentStarsBean;

import java.util.List;

public class CommentListPresenter extends CommentListContract.Presenter {
    @Override
    void getRestaurantStars(int restaurantId) {
        // Without a Model nothing is requested and no View callback fires, not even hideLoading.
        if (mModel != null) {
            mModel.getRestaurantStars(restaurantId)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result<CommentStarsBean>>() {
                        @Override
                        protected void onSuccess(Result<CommentStarsBean> data) {
                            if (mView != null) {
                                // Only the unwrapped payload is passed on; no other field of the
                                // Result wrapper is checked here.
                                mView.getRestaurantStars(data.getData());
                            }
                        }

                        @Override
                        protected void onFail(NetError error) {
                            if (mView != null) {
                                // Only the error message is shown; the request is not retried and
                                // the View's current data is left as it was.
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
    void getRestaurantTabs(int restaurantId) {
        if (mModel != null) {
            mModel.getRestaurantTabs(restaurantId)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result<List<CommentBaseBean>>>() {
                        @Override
                        protected void onSuccess(Result<List<CommentBaseBean>> data) {
                            if (mView != null) {
                                mView.getRestaurantTabs(data.getData());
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

    @Override
    void getCommentList(int restaurantId, int type, int page) {
        if (mModel != null) {
            mModel.getCommentList(restaurantId, type, page)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result<List<CommentItemBean>>>() {
                        @Override
                        protected void onSuccess(Result<List<CommentItemBean>> data) {
                            if (mView != null) {
                                // Page 1 replaces the list and any other page appends, e.g. page 3
                                // goes to getCommentListMore; the page captured for this request
                                // decides, not any later one.
                                if (page == 1) {
                                    mView.getCommentList(data.getData());
                                } else {
                                    mView.getCommentListMore(data.getData());
                                }
                            }
                        }

                        @Override
                        protected void onFail(NetError error) {
                            if (mView != null) {
                                mView.toastShort(error.getMessage());
                            }
                        }

                        // Loading is hidden in the finish hook rather than in onSuccess or onFail,
                        // so neither of those paths has to do it.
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
     * position is final because the anonymous subscriber reads it later to tell the View which row
     * was deleted; commentId only goes to the Model.
     */
    @Override
    void deleteComment(final int position, int commentId) {
        // The start signal is sent before the Model check, so the View enters its delete state
        // before the request is built.
        if (mView != null) {
            mView.deleteCommentStart();
        }

        if (mModel != null) {
            mModel.deleteComment(commentId)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result>() {
                        @Override
                        protected void onSuccess(Result data) {
                            if (mView != null) {
                                // The View gets both the row position and the raw Result and
                                // decides from them what to do with that row.
                                mView.deleteComment(position, data);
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
                                // Ends the delete state with deleteFinish instead of hideLoading,
                                // pairing with deleteCommentStart above.
                                mView.deleteFinish();
                            }
                        }
                    });
        }
    }
}
