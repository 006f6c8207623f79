/*
 * Declares the MVP contract for reporting and deleting a single comment: the presenter, typed to
 * CommentListFragment as its view, passes an int type and a comment id to the model, whose
 * Flowables of TicketResult report back through the view's message callbacks.
 */
package com.talrolor.takeaway.ui.comment.list;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

interface CommentContract {
    interface View extends BaseView{
        void informComment(String message);

        void deleteCommentSuccess(String msg);

        void deleteCommentFail(String message);
    }

    interface Model extends BaseModel{
        Flowable<TicketResult> informComment(int type, String id);

        Flowable<TicketResult> deleteComment(int type, String id);
    }
    abstract class Presenter extends BasePresenter<Model,CommentListFragment>{
        abstract void informComment(int type, String id);

        abstract void deleteComment(int type, String id);
    }

}
