/*
 * Declares the comment-tab roles: the model exposes delete and report requests as Flowables of
 * TicketResult, and the presenter subscribes to them. The view receives each outcome as a message
 * string. The presenter is typed to CommentsFragment rather than to the View interface.
 */
package com.talrolor.hotel.ui.detail.comments;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

public interface CommentsContract {

    interface Model extends BaseModel {
        Flowable<TicketResult> deleteComment(int flag, String id);

        Flowable<TicketResult> informComment(int flag, String id);
    }

    interface View extends BaseView {
        void deleteCommentSuccess(String msg);

        void deleteCommentFail(String msg);

        void informComment(String msg);
    }

    abstract class Presenter extends BasePresenter<Model, CommentsFragment> {
        abstract void deleteComment(int flag, String id);

        abstract void informComment(int flag, String id);
    }
}
