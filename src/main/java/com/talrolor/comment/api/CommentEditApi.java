/*
 * Retrofit service that declares the HTTP calls for comments on restaurants, venues, hotels and
 * mall products. It covers creating, updating, reporting and deleting comments, paged comment
 * lists, grade and filter summaries, rating-criteria lists and file upload. Each method returns an
 * RxJava Flowable, so the request is made only when something subscribes. Create calls send a
 * CommentPushData or CommentEditBody as the request body, while report and delete calls take a
 * RequestBody the caller builds.
 */
package com.talrolor.comment.api;

import com.talrolor.comment.bean.CommentBean;
import com.talrolor.comment.bean.CommentEditBody;
import com.talrolor.comment.bean.CommentFilterConBean;
import com.talrolor.comment.bean.CommentPushData;
import com.talrolor.comment.bean.ConditionsBean;
import com.talrolor.comment.bean.StarBean;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.model.UpLoadEntity;
import com.talrolor.library.ticket.net.TicketResult;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Paths under /api/anybussmall reply in a TicketResult envelope, while the /api/businesses and
 * /api/communitys paths reply in Result, so callers must unwrap the matching type. Several
 * star-list calls are declared twice, once without and once with a comment_id query.
 */
public interface CommentEditApi {

    //    提交餐厅评论
    @POST("/api/anybussmall/api/takeouts/restaurants/createComment")
    Flowable<TicketResult> createComment_Restaurant(@Body CommentPushData data);
    //    举报场馆评论
    @POST("/api/anybussmall/api/businesses/amuses/venue_comments/report_comment.json")
    Flowable<TicketResult> informComment_Venue(@Body RequestBody requestBody);

    //    提交场馆评论
    @POST("/api/anybussmall/api/businesses/amuses/venue_comments.json")
    Flowable<TicketResult> createComment_Venue(@Body CommentPushData data);

    /**
     * Deletes a venue comment. Like the other report and delete calls it takes a ready
     * RequestBody, so the caller sets the content type and field names.
     */
    @POST("/api/anybussmall/api/businesses/amuses/venue_comments/delete_comment.json")
    Flowable<TicketResult> deleteComment_Venue(@Body RequestBody requestBody);

    //    删除酒店评论
    @POST("/api/anybussmall/api/lodges/hotel_comments/delete_comment.json")
    Flowable<TicketResult> deleteComment_Hotel(@Body RequestBody requestBody);

    //    举报餐厅评论
    @POST("/api/anybussmall/api/takeouts/restaurant_comments/informComment")
    Flowable<TicketResult> informComment_Restaurant(@Body RequestBody requestBody);

    //  删除餐厅评论
    @POST("/api/anybussmall/api/takeouts/restaurant_comments/delete_comment.json")
    Flowable<TicketResult> deleteComment_Restaurant(@Body RequestBody requestBody);

    //    举报酒店评论
    @POST("/api/anybussmall/api/lodges/hotels/comment/informComment")
    Flowable<TicketResult> informComment_Hotel(@Body RequestBody requestBody);

    //    提交酒店评论信息提交
    @POST("/api/anybussmall/api/lodges/hotels/create_comment")
    Flowable<TicketResult> create_comment_hotel(@Body CommentPushData data);
    //    提交评论
    @POST("api/businesses/amuses/venue_comments.json")
    Flowable<Result<JsonObject>> create_comment(@Body CommentEditBody data);

    //    更新评论信息
    @POST("/api/businesses/amuses/venue_comments/update_comment.json")
    Flowable<Result<JsonObject>> update_comment(@Body CommentEditBody data);
    //    提交商城评论
    @POST("/api/anybussmall/api/malls/products/create_comment")
    Flowable<TicketResult> create_comment_mall(@Body CommentPushData data);
    //    举报商城评论
    @POST("/api/anybussmall/api/malls/comment/informComment")
    Flowable<TicketResult> informCommentMall(@Body RequestBody requestBody);
    //    删除商城评论
    @POST("/api/anybussmall/api/malls/delMyComment")
    Flowable<TicketResult> delMyCommentMall(@Body RequestBody requestBody);
    //    获取全部评论列表
    @GET("/api/anybussmall/api/malls/products/comment_list.json")
    Flowable<TicketResult<List<CommentBean>>> getMallCommentList(@Query("id") String product_id, @Query("page") int page, @Query("code") String comment_code);

    /**
     * Fetches a venue's summary into CommentFilterConBean: total, grade, per-criterion scores and
     * filter options. The hotel, mall and restaurant summary calls use the same type.
     */
    @GET("/api/anybussmall/api/businesses/amuses/venue_comments/get_colligate_grade.json")
    Flowable<TicketResult<CommentFilterConBean>> get_colligate_grade(@Query("id") String venueid);

    /**
     * Pages a venue's comments, with code taking a filter code as carried by CommentFilterBean.
     * Argument order is id, code, page here, but getMallCommentList takes page before code, so
     * positional calls must follow each signature.
     */
    @GET("/api/anybussmall/api/businesses/amuses/venue_evaluate_page")
    Flowable<TicketResult<List<CommentBean>>> venue_evaluate_page(@Query("id") String id, @Query("code") String code, @Query("page") int page);

    //    获取酒店星级
    @GET("/api/anybussmall/api/lodges/hotels/get_hotel_grade.json")
    Flowable<TicketResult<CommentFilterConBean>> getHotelGrade(@Query("hotel_id") String hotel_id);
    //    获取商城评论得到筛选项及评论总数
    @GET("/api/anybussmall/api/malls/comment/getCommentFilterCon")
    Flowable<TicketResult<CommentFilterConBean>> getMallCommentFilterCon(@Query("id") String product_id);
    //    获取酒店评论列表
    @GET("/api/anybussmall/api/lodges/hotels/get_hotel_comments.json")
    Flowable<TicketResult<List<CommentBean>>> getCommentList_Hotel(@Query("id") String id, @Query("code") String comment_code, @Query("page") int page);
//获取商城评论的评论筛选项
    @GET("/api/anybussmall/api/malls/comment/getCommentStars")
    Flowable<TicketResult<List<StarBean>>> getCommentStars(@Query("id") String product_id);
//    获取餐厅星级
    @GET("/api/anybussmall/api/takeouts/restaurants/evaluate_conditions.json")
    Flowable<TicketResult<CommentFilterConBean>> getRestaurantStars(@Query("restaurant_id") int restaurant_id);
//    获取餐厅评论列表
    @GET("/api/anybussmall/api/takeouts/restaurant_comments.json")
    Flowable<TicketResult<List<CommentBean>>> getCommentList_Restaurant(@Query("id") String restaurant_id, @Query("code") String comment_code, @Query("page") int page);

    //    获取餐厅评论星级
    @GET("/api/anybussmall/api/takeouts/restaurants/get_comment_conditions.json")
    Flowable<TicketResult<List<StarBean>>> getCommentStars_Restaurant(@Query("restaurant_id") String id);
    //    获取餐厅评论星级
    @GET("/api/anybussmall/api/takeouts/restaurants/get_comment_conditions.json")
    Flowable<TicketResult<List<StarBean>>> getCommentStars_Restaurant(@Query("restaurant_id") String id, @Query("comment_id") String comment_id);
//    获取场馆评论星级
    @GET("/api/anybussmall/api/businesses/amuses/venues/get_evaluation.json")
    Flowable<TicketResult<List<StarBean>>> getCommentStars_Venue();

    //    获取场馆评论星级
    @GET("/api/anybussmall/api/businesses/amuses/venues/get_evaluation.json")
    Flowable<TicketResult<List<StarBean>>> getCommentStars_Venue(@Query("comment_id") String id);
//    获取酒店评论星级
    @GET("/api/anybussmall/api/lodges/hotels/get_hotel_evaluate_conditions.json")
    Flowable<TicketResult<List<StarBean>>> get_hotel_evaluate_conditions(@Query("comment_id") String id);

    /**
     * 获取评价条件
     */
    @GET("/api/businesses/amuses/venues/get_evaluation.json")
    Flowable<Result<ConditionsBean>> getEvaluateConditions(@Query("venue_id") String venueId, @Query("type") int type);

    /**
     * 获取修改评价条件
     */
    @GET("/api/businesses/amuses/venue_comments/get_evaluate_condition_by_user.json")
    Flowable<Result<ConditionsBean>> getEvaluateConditionsById(@Query("id") String commentId);

    /**
     * 获取评价条件
     */
    @GET("/api/businesses/amuses/venues/get_evaluation.json")
    Flowable<Result<ConditionsBean>> getEvaluateConditionsByOrder(@Query("venue_id") String venueId, @Query("type") int type,
                                                          @Query("order_id") int orderId);

    /**
     * Multipart upload: the type part goes out as a form field named type. The file part is a
     * ready MultipartBody.Part whose field and file names the caller sets. The reply wraps an
     * UpLoadEntity.
     */
    @Multipart
    @POST("/api/communitys/chatrooms/file_upload")
    Flowable<Result<UpLoadEntity>> uploadFile(@Part("type") RequestBody desc, @Part MultipartBody.Part file);
}
