/*
 * Declares the MVP contract for the comment editor. Model returns Flowable network calls for the
 * score settings, saving a comment and uploading a file, and View receives their results.
 * Presenter is bound to CommentEditActivity as its view type and drives the Model for it.
 */
package com.talrolor.ticket.ui.comment.edit;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.model.UpLoadEntity;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.ticket.bean.CommentEditBody;
import com.talrolor.ticket.bean.CommentEditCondition;

import io.reactivex.Flowable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public interface CommentEditContract {

    interface Model extends BaseModel {
        Flowable<TicketResult<CommentEditCondition>> getCommentScoreItem(String id);

        Flowable<TicketResult> saveOrUpdateUserComment(CommentEditBody commentBody);

        /**
         * description and part are the two multipart pieces the presenter builds after compressing
         * a picture.
         */
        Flowable<Result<UpLoadEntity>> uploadFile(RequestBody description, MultipartBody.Part part);
    }

    interface View extends BaseView {
        void getCommentScoreItem(String title, int worldMaxCount, String scoreName);

        void createCommentSuccess(String msg);

        void createCommentFail(String msg);

        void updateCommentSuccess(String msg);

        void updateCommentFail(String msg);

        /**
         * Receives the server result for one uploaded picture; the activity then moves on to the
         * next.
         */
        void uploadFile(UpLoadEntity url);

    }

    public abstract class Presenter extends BasePresenter<Model, CommentEditActivity> {
        abstract void getCommentScoreItem(String id);

        abstract void saveOrUpdateUserComment(CommentEditBody commentBody);

        abstract void uploadFile(RequestBody requestBody, MultipartBody.Part part);
    }
}
