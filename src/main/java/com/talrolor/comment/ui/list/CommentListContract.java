/*
 * Declares the three roles of the comment list screen: the model returns one RxJava Flowable per
 * request, the view gets one callback per result, and the presenter, bound to CommentListActivity
 * itself, links the two. Each presenter method has a model method with the same name and
 * parameters.
 */
package com.talrolor.comment.ui.list;

import com.talrolor.comment.bean.CommentBean;
import com.talrolor.comment.bean.CommentFilterConBean;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

import java.util.List;

interface CommentListContract {

    interface Model extends BaseModel {
        Flowable<TicketResult<CommentFilterConBean>> getCommentFilterCon(int operation_type, String id);

        /**
         * score carries the selected filter's code; the model's implementation names it code.
         */
        Flowable<TicketResult<List<CommentBean>>> getCommentList(int operation_type, String id, int page, String score);

        Flowable<TicketResult> deleteComment(int operation_type, String id);

        Flowable<TicketResult> informComment(int operation_type, String id);

    }

    interface View extends BaseView {
        void getCommentFilterCon(CommentFilterConBean data);

        void getCommentList(List<CommentBean> data);

        /**
         * Receives pages after the first; getCommentList receives only page 1.
         */
        void getCommentListMore(List<CommentBean> data);

        void deleteCommentSuccess(String message);

        void deleteCommentFail(String message);

        void informComment(String message);

    }

    abstract class Presenter extends BasePresenter<Model, CommentListActivity> {
        abstract void getCommentFilterCon(int operation_type, String id);

        abstract void getCommentList(int operation_type, String id, int page, String score);

        abstract void deleteComment(int operation_type, String id);

        abstract void informComment(int operation_type, String id);

    }
}
