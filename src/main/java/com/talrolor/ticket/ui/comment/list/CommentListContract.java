/*
 * Declares the view callbacks, the four network calls and the presenter operations that connect
 * the comment list screen to its data. The presenter is typed with the concrete
 * CommentListActivity instead of View, which lets it reach the activity's fields directly. Each
 * Model call returns a Flowable that the presenter subscribes to, and the presenter passes the
 * result to the matching View callback.
 */
package com.talrolor.ticket.ui.comment.list;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.ticket.bean.CommentBean;
import com.talrolor.ticket.bean.CommentTypeBean;

import io.reactivex.Flowable;

import java.util.List;

public interface CommentListContract {

    interface View extends BaseView {

        void getCommentFilterCon(List<CommentTypeBean> contentFilterConBeans);

        void getCommentByCon(List<CommentBean> commentBeans);

        /**
         * Receives any page after pageStart; page pageStart itself goes to getCommentByCon.
         */
        void getCommentByConLoadMore(List<CommentBean> commentBeans);

        void delMyCommentSuccess();

        void delMyCommentFail();

        void informCommentSuccess();

        void informCommentFail(String msg);
    }

    interface Model extends BaseModel {
        Flowable<TicketResult> getCommentFilterCon(String activityId);

        Flowable<TicketResult<List<CommentBean>>> getCommentByCon(String activityId, String typeCode, int page);

        Flowable<TicketResult> delMyComment(String commentId);

        Flowable<TicketResult> informComment(String commentId);
    }

    abstract static class Presenter extends BasePresenter<Model, CommentListActivity> {
        abstract void getCommentFilterCon(String activityId);

        abstract void getCommentByCon(String activityId, String typeCode, int page);

        abstract void delMyComment(String commentId);

        abstract void informComment(String commentId);
    }
}
