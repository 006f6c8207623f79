/*
 * Binds the three parts of this screen together: the presenter tied to the concrete activity and
 * model, the model's three network calls returned as Flowables, and the view callbacks that
 * receive either the comment list or the status and message of a delete or complaint.
 */
package com.talrolor.talrolor_playfreely.activity.comment_new.carefully;

import com.talrolor.talrolor_playfreely.entity.CommentListBean;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;

import io.reactivex.Flowable;

public interface CarefullyCommentContract {
    abstract class Presenter extends BasePresenter<Model, CarefullyCommentActivity> {
        abstract void getCarefullyCommentList(int venueId, int page);
        abstract void deleteComment(int id);
        abstract void complaintComment(int id);
    }

    interface Model extends BaseModel {
        Flowable<Result<CommentListBean>> getCarefullyCommentList(int venueId, int page);
        Flowable<Result> deleteComment(int id);
        Flowable<Result> complaintComment(int id);
    }

    /**
     * Callback names match the presenter methods; status and message are taken from the server
     * Result.
     */
    interface View extends BaseView {
        void getCarefullyCommentList(CommentListBean bean);
        void deleteComment(int status,String message);
        void complaintComment(int status,String message);
    }
}
