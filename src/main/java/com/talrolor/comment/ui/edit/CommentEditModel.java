/*
 * Wraps each comment-editing network call in an RxJava Flowable by building a CommentEditApi
 * service and applying the shared scheduler transformer from RxSchedulerHelper. Star lists, hotel
 * conditions and the typed comment submission go through TicketNetWork and come back as
 * TicketResult. Evaluation conditions, create, update and file upload go through Networks and come
 * back as Result. The presenter subscribes to whatever is returned here, and no method keeps
 * state, so calls can be made in any order.
 */
package com.talrolor.comment.ui.edit;

import com.talrolor.comment.api.CommentEditApi;
import com.talrolor.comment.bean.CommentEditBody;
import com.talrolor.comment.bean.CommentPushData;
import com.talrolor.comment.bean.ConditionsBean;
import com.talrolor.comment.bean.StarBean;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;
import com.talrolor.library.model.UpLoadEntity;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Holds no fields; every method gets its service from a network singleton at call time, so calls
 * do not depend on each other.
 */
public class CommentEditModel implements CommentEditContract.Model {

    @Override
    public Flowable<TicketResult<List<StarBean>>> getCommentStars(String id) {
        return TicketNetWork.getInstance().configRetrofit(CommentEditApi.class).getCommentStars(id)
                .compose(RxSchedulerHelper.getScheduler());
    }
    /**
     * Chooses the endpoint overload by null alone: a null total_pay_price calls the one-argument
     * form, and any non-null value, even an empty string, is sent as the second argument.
     */
    @Override
    public Flowable<TicketResult<List<StarBean>>> getCommentStars_Restaurant(String restaurantId ,String total_pay_price) {
        if (total_pay_price==null){
            return TicketNetWork.getInstance().configRetrofit(CommentEditApi.class).getCommentStars_Restaurant(restaurantId)
                    .compose(RxSchedulerHelper.getScheduler());
        }else {
            return TicketNetWork.getInstance().configRetrofit(CommentEditApi.class).getCommentStars_Restaurant(restaurantId,total_pay_price)
                    .compose(RxSchedulerHelper.getScheduler());
        }

    }

    @Override
    public Flowable<TicketResult<List<StarBean>>> get_hotel_evaluate_conditions(String id) {
        return TicketNetWork.getInstance().configRetrofit(CommentEditApi.class).get_hotel_evaluate_conditions(id)
                .compose(RxSchedulerHelper.getScheduler());
    }

    /**
     * Arguments reach the API in the order they arrive here: orderId, accommodationId, roomId.
     */
    @Override
    public Flowable<Result<ConditionsBean>> getEvaluateConditionsByOrder(String orderId, int accommodationId, int roomId) {
        return Networks.getInstance().configRetrofit(CommentEditApi.class).getEvaluateConditionsByOrder(orderId, accommodationId, roomId)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result<ConditionsBean>> getEvaluateConditions(String id, int evaluateType) {
        return Networks.getInstance().configRetrofit(CommentEditApi.class).getEvaluateConditions(id,evaluateType)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result<ConditionsBean>> getEvaluateConditionsById(String id) {
        return Networks.getInstance().configRetrofit(CommentEditApi.class).getEvaluateConditionsById(id)
                .compose(RxSchedulerHelper.getScheduler());
    }

    /**
     * Create and update send the same CommentEditBody shape and differ only in the endpoint; both
     * return the raw JsonObject payload wrapped in Result.
     */
    @Override
    public Flowable<Result<JsonObject>> createComment(CommentEditBody body) {
        return Networks.getInstance().configRetrofit(CommentEditApi.class).create_comment(body)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result<JsonObject>> updateComment(CommentEditBody body) {
        return Networks.getInstance().configRetrofit(CommentEditApi.class).update_comment(body)
                .compose(RxSchedulerHelper.getScheduler());
    }

    /**
     * Both parts are forwarded untouched; the presenter's upLoadFile builds them from a compressed
     * image.
     */
    @Override
    public Flowable<Result<UpLoadEntity>> uploadFile(RequestBody url, MultipartBody.Part file) {
        return Networks.getInstance().configRetrofit(CommentEditApi.class).uploadFile(url, file)
                .compose(RxSchedulerHelper.getScheduler());
    }

    /**
     * Routes by commentType: 7 goes to createComment_Venue, 5 to create_comment_hotel, 6 to
     * create_comment_mall, and every other value, for example 0 or 8, goes to
     * createComment_Restaurant. The result is an untyped TicketResult, which the presenter uses
     * only for success or failure.
     */
    @Override
    public Flowable<TicketResult> createComment(int commentType, CommentPushData body) {
        if (commentType == 7) {
            return TicketNetWork.getInstance().configRetrofit(CommentEditApi.class).createComment_Venue(body)
                    .compose(RxSchedulerHelper.getScheduler());
        } else if (commentType == 5) {
            return TicketNetWork.getInstance().configRetrofit(CommentEditApi.class).create_comment_hotel(body)
                    .compose(RxSchedulerHelper.getScheduler());
        } else if (commentType == 6) {
            return TicketNetWork.getInstance().configRetrofit(CommentEditApi.class).create_comment_mall(body)
                    .compose(RxSchedulerHelper.getScheduler());
        } else {
            return TicketNetWork.getInstance().configRetrofit(CommentEditApi.class).createComment_Restaurant(body)
                    .compose(RxSchedulerHelper.getScheduler());
        }
    }

    @Override
    public Flowable<TicketResult<List<StarBean>>> getCommentStars_Venue() {
        return TicketNetWork.getInstance().configRetrofit(CommentEditApi.class).getCommentStars_Venue()
                .compose(RxSchedulerHelper.getScheduler());
    }

    /**
     * Same endpoint family as the no-argument overload, with the order id added to the request.
     */
    @Override
    public Flowable<TicketResult<List<StarBean>>> getCommentStars_Venue(String orderId) {
        return TicketNetWork.getInstance().configRetrofit(CommentEditApi.class).getCommentStars_Venue(orderId)
                .compose(RxSchedulerHelper.getScheduler());

    }
}
