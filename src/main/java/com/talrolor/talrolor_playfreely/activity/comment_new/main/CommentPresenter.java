/*
 * Turns each screen action into a model request, subscribes to it tied to the activity lifecycle,
 * and routes the reply to the matching View callback. When the rating request succeeds, the
 * activity then starts both list requests through this presenter. List failures go to their own
 * section callbacks, while rating, delete and report failures go through toastShort. Every
 * callback checks mView before use, and each request does nothing when mModel is null.
 */
package com.talrolor.talrolor_playfreely.activity.comment_new.main;

import com.talrolor.talrolor_playfreely.entity.CommentListBean;
import com.talrolor.talrolor_playfreely.entity.CommentStarsBean;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;

/**
 * Des: 评论主界面p
 */
public class CommentPresenter extends CommentContract.Presenter {

    @Override
    void getMineCommentList(int id, int page) {
        // Unlike the rating request, list requests do not call showLoading; each section's own
        // progress view shows their state.
        if(mModel!=null){
            // bindToLifecycle ties the subscription to the activity so callbacks stop once it is
            // destroyed.
            mModel.getMineCommentList(id,page).compose(mView.bindToLifecycle()).subscribe(new MySubscriber<Result<CommentListBean>>() {
                @Override
                protected void onSuccess(Result<CommentListBean> bean) {
                    if(mView!=null){
                        // Only the data part of the Result is passed on; its status and message
                        // are not used on success.
                        mView.getMineCommentList(bean.getData());
                    }
                }

                @Override
                protected void onFail(NetError error) {
                    if (mView != null){
                        mView.getMineCommentFail();
                    }
                }

                @Override
                protected void onFinish() {

                }
            });
        }
    }

    @Override
    void getCarefullyCommentList(int id, int page) {
        if(mModel!=null){
            mModel.getCarefullyCommentList(id,page).compose(mView.bindToLifecycle()).subscribe(new MySubscriber<Result<CommentListBean>>() {
                @Override
                protected void onSuccess(Result<CommentListBean> bean) {
                    if(mView!=null){
                        mView.getCarefullyCommentList(bean.getData());
                    }
                }

                @Override
                protected void onFail(NetError error) {
                    // Failure goes to the section callback rather than to toastShort, so only this
                    // list shows its retry row and the rest of the page stays as it is.
                    if (mView != null){
                        mView.getCarefullyCommentFail();
                    }
                }

                @Override
                protected void onFinish() {

                }
            });
        }
    }

    /**
     * This is the only request that shows the page loading state; its failure shows a toast and
     * the page's failure state (a tap on it loads again), and the list requests are not started.
     */
    @Override
    void getCommentStarts(int id) {
        if (mView != null) {
            mView.showLoading();
        }
        if(mModel!=null){
            mModel.getCommentStarts(id).compose(mView.bindToLifecycle()).subscribe(new MySubscriber<Result<CommentStarsBean>>() {
                @Override
                protected void onSuccess(Result<CommentStarsBean> bean) {
                    if(mView!=null){
                        mView.getCommentStarts(bean.getData());
                    }
                }

                @Override
                protected void onFail(NetError error) {
                    if (mView != null){
                        // toastShort here also ends any pull-to-refresh started by onRefresh
                        // before the failure state is shown.
                        mView.toastShort(error.getMessage());
                        mView.showLoadFailed();
                    }
                }

                @Override
                protected void onFinish() {

                }
            });
        }
    }

    @Override
    void deleteComment(int id) {
        if (mModel != null){
            mModel.deleteComment(id).compose(mView.bindToLifecycle()).subscribe(new MySubscriber<Result>() {
                @Override
                protected void onSuccess(Result data) {
                    if (mView != null){
                        // Status and message are taken from the reply body and judged by the
                        // activity, which reloads only on 200.
                        mView.deleteComment(data.getStatus(),data.getMsg());
                    }
                }

                @Override
                protected void onFail(NetError error) {
                    if (mView != null){
                        // A failed delete skips deleteComment; toastShort closes the load dialog
                        // instead.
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
        if (mModel != null){
            mModel.complaintComment(id).compose(mView.bindToLifecycle()).subscribe(new MySubscriber<Result>() {
                @Override
                protected void onSuccess(Result data) {
                    if (mView != null){
                        mView.complaintComment(data.getStatus(),data.getMsg());
                    }
                }

                @Override
                protected void onFail(NetError error) {
                    if (mView != null){
                        // As with delete, a failed report goes through toastShort, which also
                        // closes the load dialog.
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
