/*
 * Runs the screen's two requests through the model and passes their outcomes to the view. Each
 * stream is composed with the view's bindToLifecycle transformer and subscribed with a
 * MySubscriber. Its onSuccess hands the unwrapped data, or the status and message, to the view,
 * and its onFail passes the error message on. When mModel is null, no request is made.
 */
package com.talrolor.talrolor_playfreely.activity.comment_new.mine;

import com.talrolor.talrolor_playfreely.entity.CommentListBean;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;

public class MineCommentPresenter extends MineCommentContract.Presenter {
    @Override
    void getMineCommentList(int venueId,int page) {
        if(mView!=null) mView.showLoading();
        if(mModel!=null){
            mModel.getMineCommentList(venueId,page).compose(mView.<Result<CommentListBean>>bindToLifecycle())
                    .subscribe(new MySubscriber<Result<CommentListBean>>() {
                        @Override
                        protected void onSuccess(Result<CommentListBean> commentListBeanResult) {
                            // Only the data part of the Result reaches the view.
                            if(mView!=null) mView.getMineCommentList(commentListBeanResult.getData());
                        }

                        @Override
                        protected void onFail(NetError error) {
                            // A failed list load goes to toastLong, which in
                            // MineCommentActivity finishes the refresh or load-more indicator.
                            if(mView!=null) mView.toastLong(error.getMessage());
                        }

                        @Override
                        protected void onFinish() {

                        }
                    });
        }
    }

    @Override
    void deleteComment(int id) {
        if(mModel!=null){
            // A failed delete goes to toastShort, which the activity uses to close the load dialog
            // it opened before calling here.
            mModel.deleteComment(id).compose(mView.<Result>bindToLifecycle()).subscribe(new MySubscriber<Result>() {
                @Override
                protected void onSuccess(Result result) {
                    if (mView != null) mView.deleteComment(result.getStatus(), result.getMsg());
                }

                @Override
                protected void onFail(NetError error) {
                    if (mView != null) mView.toastShort(error.getMessage());
                }

                @Override
                protected void onFinish() {

                }
            });
        }
    }


}
