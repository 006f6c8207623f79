/*
 * Ties together the three parts of the own-comments screen. The Model returns the network requests
 * as Flowables of Result, and the Presenter subscribes to them with MineCommentActivity as its
 * view. The View then receives either the comment page or a delete's status and message.
 */
package com.talrolor.talrolor_playfreely.activity.comment_new.mine;

import com.talrolor.talrolor_playfreely.entity.CommentListBean;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;

import io.reactivex.Flowable;

public interface MineCommentContract {
    interface View extends BaseView {

        void getMineCommentList(CommentListBean commentListBean);

        void deleteComment(int status,String msg);

    }


    abstract class Presenter extends BasePresenter<Model,MineCommentActivity>{
        abstract void getMineCommentList(int venueId,int page);
        abstract void deleteComment(int id);
    }


    interface Model extends BaseModel{

       Flowable<Result<CommentListBean>> getMineCommentList(int venueId,int page);

       Flowable<Result> deleteComment(int id);

    }
}
