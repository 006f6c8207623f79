/*
 * Declares the three MVP roles for the comment screen. The View receives the criteria, the post
 * result and each upload result. The Model exposes the matching network calls as Flowables of
 * Result, and the Presenter links the two. The Presenter is typed to TakeAwayCommentActivity
 * rather than the View interface, so its mView is the concrete activity.
 */
package com.talrolor.takeaway.ui.comment.edit;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.model.UpLoadEntity;
import com.talrolor.takeaway.bean.CommentBaseBean;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public interface TakeAwayCommentContract {

    interface View extends BaseView {

        void takeAwayCommentConditions(List<CommentBaseBean> list);

        void takeAwayComment(String msg);
        void uploadFile(UpLoadEntity msg);

    }

    interface Model extends BaseModel {

        Flowable<Result<List<CommentBaseBean>>> takeAwayCommentConditions(int restaurant_id);
        Flowable<Result> takeAwayComment(com.talrolor.takeaway.bean.TakeAwayCommentBody body);

        /**
         * The RequestBody carries the text part and the Part carries the file; the presenter
         * builds both before calling.
         */
        Flowable<Result<UpLoadEntity>> uploadFile(RequestBody RequestBody, MultipartBody.Part filePart);

    }

    abstract class Presenter extends BasePresenter<Model, TakeAwayCommentActivity> {

        abstract void takeAwayCommentConditions(int restaurant_id);

        abstract void takeAwayComment(com.talrolor.takeaway.bean.TakeAwayCommentBody body);
        abstract void uploadFile(RequestBody body, MultipartBody.Part multipartBody);


    }
}
