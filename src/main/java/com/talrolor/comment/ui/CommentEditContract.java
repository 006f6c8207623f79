/*
 * Splits the comment editor into three roles: the View receives loaded criteria, create and update
 * outcomes and upload results; the Model returns each server call as a Flowable of Result; and the
 * Presenter, tied to the Model and the concrete CommentEditActivity, drives the calls.
 */
package com.talrolor.comment.ui;

import com.talrolor.comment.bean.CommentEditBody;
import com.talrolor.comment.bean.ConditionsBean;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.model.UpLoadEntity;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public interface CommentEditContract {
    interface View extends BaseView{
        void getEvaluateConditions(ConditionsBean conditionsBean);
        void createCommentSuccess(String msg);
        void updateCommentSuccess(String msg);
        void uploadFile(UpLoadEntity entity);
        void createCommentFail(String msg);
        void updateCommentFail(String msg);
    }

    interface Model extends BaseModel {
        Flowable<Result<ConditionsBean>> getEvaluateConditionsByOrder(int venue_id,int type,int order_id);
        Flowable<Result<ConditionsBean>> getEvaluateConditions(int venue_id,int type);
        Flowable<Result<ConditionsBean>> getEvaluateConditionsById(int comment_id);
        /**
         * Create and update return a raw JsonObject payload; the presenter reads only the Result's
         * message from it.
         */
        Flowable<Result<JsonObject>> createComment(CommentEditBody commentEditBody);
        Flowable<Result<JsonObject>> updateComment(CommentEditBody commentEditBody);
        /**
         * Takes an already built form part; compressing and naming the file happens in the
         * presenter before this.
         */
        Flowable<Result<UpLoadEntity>> uploadFile(RequestBody flag, MultipartBody.Part part);
    }


    /**
     * The compress-then-upload entry point upLoadFile is a public presenter method outside this
     * contract; uploadFile here sends a prepared part.
     */
    abstract class Presenter extends BasePresenter<CommentEditContract.Model, CommentEditActivity> {
        abstract void getEvaluateConditionsByOrder(int venue_id,int type,int order_id);
        abstract void getEvaluateConditions(int venue_id,int type);
        abstract void getEvaluateConditionsById(int comment_id);
        abstract void createComment(CommentEditBody commentEditBody);
        abstract void updateComment(CommentEditBody commentEditBody);
        abstract void uploadFile(RequestBody flag, MultipartBody.Part part);
    }
}
