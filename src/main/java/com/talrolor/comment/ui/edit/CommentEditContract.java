/*
 * Sets out the MVP roles of the comment edit screen: the View callbacks that CommentEditActivity
 * implements, an abstract Presenter tied to the Model and to that activity, and a Model whose
 * calls each return an RxJava Flowable. The presenter calls Model methods and hands their results
 * to the View callbacks. Star lists and the type-based createComment come in a TicketResult, while
 * comment bodies, uploads and condition results come in a Result.
 */
package com.talrolor.comment.ui.edit;

import com.talrolor.comment.bean.CommentEditBody;
import com.talrolor.comment.bean.CommentPushData;
import com.talrolor.comment.bean.ConditionsBean;
import com.talrolor.comment.bean.StarBean;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.model.UpLoadEntity;
import com.talrolor.library.ticket.net.TicketResult;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public interface CommentEditContract {
    interface View extends BaseView {
        /**
         * Receives the star rows from any of the StarBean sources.
         */
        void getCommentStars(List<StarBean> bean);

        void updateCommentSuccess(String message);

        void updateCommentFail(String message);

        void createCommentSuccess(String message);

        void createCommentFail(String message);

        /**
         * Called for each finished upload, and the activity chains the next upload from it.
         */
        void uploadFile(UpLoadEntity uolUpLoadEntity);

        /**
         * Receives condition results, whose stars fill the same list as getCommentStars.
         */
        void getEvaluateConditions(ConditionsBean bean);
    }

    abstract class Presenter extends BasePresenter<Model, CommentEditActivity> {
        abstract void getCommentStars(String commentId);
        abstract void getCommentStars_Venue(String commentId);

        abstract void updateComment(CommentEditBody commentEditBody);

        abstract void createComment(CommentEditBody commentEditBody);

        /**
         * Sends the CommentPushData built for types 4 to 7, with the type passed along.
         */
        abstract void createComment(int type,CommentPushData commentPushData);

        abstract void uploadFile(RequestBody compile, MultipartBody.Part b);

        abstract void getEvaluateConditions(String venue_id, int type);

        /**
         * The activity passes null for commentId when writing a new comment.
         */
        abstract void getCommentStars_Restaurant(String venue_id, String commentId);

        abstract void getEvaluateConditionsById(String commentId);

        abstract void getEvaluateConditionsByOrder(String venue_id, int type, int order_id);

        /**
         * The activity passes a comment id or null here, not a venue id.
         */
        abstract void get_hotel_evaluate_conditions(String venue_id);
        abstract void getCommentStars_Venue();
    }

    interface Model extends BaseModel {
        Flowable<TicketResult<List<StarBean>>> getCommentStars(String commentId);
        Flowable<TicketResult<List<StarBean>>> getCommentStars_Venue(String commentId);

        Flowable<Result<JsonObject>> updateComment(CommentEditBody commentEditBody);

        Flowable<Result<JsonObject>> createComment(CommentEditBody commentEditBody);

        Flowable<Result<UpLoadEntity>> uploadFile(RequestBody compile, MultipartBody.Part b);

        /**
         * Unlike the CommentEditBody overload, this call gives a TicketResult with no type
         * argument.
         */
        Flowable<TicketResult> createComment(int type, CommentPushData commentPushData);

        Flowable<Result<ConditionsBean>> getEvaluateConditions(String venue_id, int type);

        Flowable<TicketResult<List<StarBean>>> getCommentStars_Restaurant(String venue_id, String commentId);

        Flowable<Result<ConditionsBean>> getEvaluateConditionsById(String commentId);

        Flowable<Result<ConditionsBean>> getEvaluateConditionsByOrder(String venue_id, int type, int order_id);

        /**
         * Gives star lists, like the other TicketResult calls, and not a ConditionsBean.
         */
        Flowable<TicketResult<List<StarBean>>> get_hotel_evaluate_conditions(String venue_id);
        Flowable<TicketResult<List<StarBean>>> getCommentStars_Venue();
    }
}
