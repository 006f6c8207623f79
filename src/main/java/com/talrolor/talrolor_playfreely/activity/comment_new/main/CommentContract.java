/*
 * Declares the three roles of the comment main screen: a Model that returns each request as a
 * Flowable of Result, a Presenter that subscribes to those Flowables and calls back into the View,
 * and the View callbacks that receive the decoded beans or a failure. Every Presenter request
 * works from the venue id, and the two list requests also take a page number. Delete and complaint
 * replies carry only a status and a message, so their View callbacks take those two values instead
 * of a bean.
 */
package com.talrolor.talrolor_playfreely.activity.comment_new.main;

import com.talrolor.talrolor_playfreely.entity.CommentListBean;
import com.talrolor.talrolor_playfreely.entity.CommentStarsBean;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;

import io.reactivex.Flowable;

/**
 * Des: 评论主界面
 */
public interface CommentContract {
    interface View extends BaseView{
        void getCommentStarts(CommentStarsBean bean);

        void getMineCommentList(CommentListBean bean);
        void getMineCommentFail();

        void getCarefullyCommentList(CommentListBean bean);
        void getCarefullyCommentFail();

        /**
         * status is the reply's status code; the screen treats 200 as a successful delete and
         * reloads, and for any other value only shows msg.
         */
        void deleteComment(int status,String msg);
        void complaintComment(int status,String msg);
    }
    interface Model extends BaseModel{
        //获取评分等级
        Flowable<Result<CommentStarsBean>> getCommentStarts(int id);
        //我的评价
        Flowable<Result<CommentListBean>> getMineCommentList(int id, int page);
        //精选评价
        Flowable<Result<CommentListBean>> getCarefullyCommentList(int id, int page);

        //删除评论
        Flowable<Result> deleteComment(int id);
        //举报评论
        Flowable<Result> complaintComment(int id);
    }

    /**
     * The presenter is bound to the concrete activity, not the View interface, because the
     * implementation uses its lifecycle binding.
     */
    abstract class Presenter extends BasePresenter<Model, CommentMainActivity> {
        //获取评分等级
        abstract void getCommentStarts(int id);
        //获取我的评论
        abstract void getMineCommentList(int id,int page);
        //获取精选评论
        abstract void getCarefullyCommentList(int id,int page);

        //删除评论
        abstract void deleteComment(int id);

        //举报评论
        abstract void complaintComment(int id);
    }
}
