package com.talrolor.talrolor_playfreely.api;

import com.talrolor.talrolor_playfreely.activity.detail.bean.GetActivityParam;
import com.talrolor.talrolor_playfreely.activity.paybill.bean.BillBean;
import com.talrolor.talrolor_playfreely.entity.ActivitiesBean;
import com.talrolor.talrolor_playfreely.entity.ActivityOfDetailEntity;
import com.talrolor.talrolor_playfreely.entity.CardParticularsEntity;
import com.talrolor.talrolor_playfreely.entity.CharacteristicImagesBean;
import com.talrolor.talrolor_playfreely.entity.CheckCodeEntity;
import com.talrolor.talrolor_playfreely.entity.CommentListBean;
import com.talrolor.talrolor_playfreely.entity.CommentStarsBean;
import com.talrolor.talrolor_playfreely.entity.ConsumeBody;
import com.talrolor.talrolor_playfreely.entity.ConsumeEntity;
import com.talrolor.talrolor_playfreely.entity.DetailTagCommentBean;
import com.talrolor.talrolor_playfreely.entity.FindQrcodeStatusEntity;
import com.talrolor.talrolor_playfreely.entity.MenuEntity;
import com.talrolor.talrolor_playfreely.entity.OrderDetailEntity;
import com.talrolor.talrolor_playfreely.entity.PlayFreelyAgreementEntity;
import com.talrolor.talrolor_playfreely.entity.PlayFreelyBuyCardPostEntity;
import com.talrolor.talrolor_playfreely.entity.PlayFreelyCardInfoEntity;
import com.talrolor.talrolor_playfreely.entity.PlayFreelyDetailEntity;
import com.talrolor.talrolor_playfreely.entity.PlayFreelyListEntity;
import com.talrolor.talrolor_playfreely.entity.PlayFreelyOfActivityEntity;
import com.talrolor.talrolor_playfreely.entity.PlayFreelyOfMallEntity;
import com.talrolor.talrolor_playfreely.entity.PlayFreelyRefundBody;
import com.talrolor.talrolor_playfreely.entity.PlayFreelyRefundEntity;
import com.talrolor.talrolor_playfreely.entity.TimeCardDetailEntity;
import com.talrolor.talrolor_playfreely.entity.TimeCardEntity;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.ticket.net.TicketResult;
import com.arnaya.user.manage.entity.IdentityEntity;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * @description 玩乐用到的API接口
 */
public interface PlayFreelyApi {

    /**
     * 获取列表与筛选
     */
    @GET("api/businesses/amuses/venues/image_list.json")
    Flowable<Result<List<PlayFreelyListEntity>>> playFreelyLists(
            @Query("page") int id);



    /**
     * 获取列表与筛选
     */
    @GET("api/businesses/amuses/venues/lists.json")
    Flowable<Result<List<PlayFreelyListEntity>>> playFreelyListsById(
            @Query("tag_id") int id,
            @Query("location_status") int is_allow_location,
            @Query("longitude") String longitude,
            @Query("latitude") String latitude,
            @Query("page") int page);


    /**
     * 获取顶部TAB列表
     */
    @GET("api/businesses/amuses/menus.json")
    Flowable<Result<List<MenuEntity>>> playFreelyTypes();


    /**
     * 获取详情
     */
    @GET("/api/businesses/amuses/venues/details.json")
    Flowable<Result<PlayFreelyDetailEntity>> playFreelyDetails(
            @Query("id") int id,
            @Query("api_version") String api_version
    );

    /**
     * 获取玩乐内活动
     */
    @GET("/api/businesses/amuses/venue_projects/get_venue_activities.json")
    Flowable<Result<List<PlayFreelyOfActivityEntity>>> playFreelyofActivity(
            @Query("venue_id") int id
    );

    /**
     * 获取热门活动列表
     */
    @GET("/api/organizes/activities/hots.json")
    Flowable<Result<List<ActivitiesBean>>> getActivitiesList();

    /**
     * 根据id列表获取活动
     */
    @POST("/api/bussfun/api/fun/getActivityListByIdList")
    Flowable<TicketResult<List<ActivityOfDetailEntity>>> getActivityListByIdList(
            @Body GetActivityParam param
    );

    /**
     * 获取玩乐内超市
     */
    @GET("/api/businesses/amuses/venue_projects/get_venue_mall_products.json")
    Flowable<Result<List<PlayFreelyOfMallEntity>>> playFreelyofMall(
            @Query("recreation_id") int id
    );

    /**
     * 获取玩乐图册特色标签
     */
    @GET("/api/businesses/amuses/venue_feature_tags/get_venue_feature_tags.json")
    Flowable<Result<List<CharacteristicImagesBean>>> get_venue_feature_tags(
            @Query("venue_id") int id
    );

    /**
     * 获取余额或扫描码信息
     */
    @POST("/api/businesses/amuses/qrcode_orders/get_qrcode_amount.json")
    Flowable<Result<ConsumeEntity>> getQrCodeAmount(@Query("qrcode_id") String qrcode);

    /**
     * 获取扫描码信息
     */
    @GET("/api/businesses/amuses/order_cards/find_qrcode_status")
    Flowable<Result<FindQrcodeStatusEntity>> find_qrcode_status(@Query("qrcode_id") String qrcode, @Query("card_id") int cardId);


    /**
     * 校验码的折扣
     */
    @POST("/api/businesses/amuses/venues/verify_coupon_codes.json")
    Flowable<Result<CheckCodeEntity>> checkCode(
            @Query("id") int id,
            @Query("code") String code
    );

    /**
     * 收藏状态
     *
     * @param collecte_type 收藏类型（1：收藏；2：取消收藏）
     */
    @POST("api/businesses/amuses/venues/collect_venue.json")
    Flowable<Result> playFreelyCollect(@Query("venue_id") int id, @Query("collecte_type") int collecte_type);


    /**
     * 获取会员详情信息
     */
    @GET("/api/businesses/amuses/venue_cards/details.json")
    Flowable<Result<PlayFreelyCardInfoEntity>> getCardInfo(
            @Query("id") int id);

    /**
     * 提交购卡订单
     */
    @POST("/api/businesses/amuses/orders/card_order_create.json")
    Flowable<Result<JsonObject>> postBuyCardData(@Body PlayFreelyBuyCardPostEntity postEntity);


    /**
     * 协议
     */
    @GET("/api/businesses/amuses/venues/get_protocol_info.json")
    Flowable<Result<PlayFreelyAgreementEntity>> agreement(
            @Query("id") int id,
            @Query("is_consume_now") int is_consume_now);


    /**
     * 可以提交的身份
     */
    @GET("/api/businesses/amuses/venue_cards/get_buy_card_hotels.json")
    Flowable<Result<List<IdentityEntity>>> getIdentityList(
            @Query("id") int id,
            @Query("card_id") int card_id);

    /**
     * 时光卡列表
     */
    @GET("/api/businesses/amuses/order_cards.json")
    Flowable<Result<List<TimeCardEntity>>> timeCards(
            @Query("type") int type);

    /**
     * 时光卡详情
     */
    @GET("/api/businesses/amuses/order_cards/card_details.json")
    Flowable<Result<TimeCardDetailEntity>> timeCardsDetail(
            @Query("id") int id);


    /**
     * 时光卡核销记录
     */
    @GET("/api/businesses/amuses/order_cards/consume_scan_records.json")
    Flowable<Result<List<CardParticularsEntity>>> cardParticulars(
            @Query("card_id") int id,
            @Query("page") int page);

    /**
     * 用户点评
     */
    @GET("api/businesses/amuses/venue_comments/my_comments.json")
    Flowable<Result<CommentListBean>> my_comments(
            @Query("id") int id,
            @Query("page") int page
    );

    /**
     * 删除用户点评
     */
    @POST("api/businesses/amuses/venue_comments/delete_comment.json")
    Flowable<Result> delete_comment(
            @Query("id") int id
    );

    /**
     * 举报用户点评
     */
    @POST("api/businesses/amuses/venue_comments/report_comment.json")
    Flowable<Result> report_comment(
            @Query("id") int id
    );

    /**
     * 列表精选和全部
     */
    @GET("api/businesses/amuses/venue_comments/choice_comments.json")
    Flowable<Result<CommentListBean>> choice_comments(
            @Query("id") int id,
            @Query("page") int page
    );


    /**
     * 详情点评页标签和评论列表
     *
     * @param id 场所id
     */
    @GET("/api/businesses/amuses/venues/detail_tag_comment.json")
    Flowable<Result<DetailTagCommentBean>> detail_tag_comment(
            @Query("venue_id") int id
    );

    /**
     * 综合评分
     */
    @GET("api/businesses/amuses/venue_comments/get_colligate_grade.json")
    Flowable<Result<CommentStarsBean>> getCommentStarts(
            @Query("id") int id
    );


    /**
     * 请求退款
     */
    @POST("/api/businesses/amuses/order_cards/refund.json")
    Flowable<Result> refund(@Body PlayFreelyRefundBody body);

    /**
     * 退款详情
     *
     * @param id 订单id
     */
    @GET("/api/businesses/amuses/orders/refund_details.json")
    Flowable<Result<PlayFreelyRefundEntity>> playFreelyRefundDetail(
            @Query("order_id") int id
    );

    /**
     * 详情
     */
    @GET("/api/businesses/amuses/orders/details.json")
    Flowable<Result<OrderDetailEntity>> detail(@Query("order_id") int orderId);


    /**
     * 删除订单
     */
    @POST("/api/businesses/amuses/orders/delete_order.json")
    Flowable<Result> delete(@Query("order_id") int orderId);


    /**
     * 取消订单
     */
    @POST("/api/businesses/amuses/orders/cancel.json")
    Flowable<Result> cancel(@Query("order_id") int orderId);

    /**
     * 去支付
     */
    @POST("/api/businesses/amuses/orders/consume_order_create.json")
    Flowable<Result<ConsumeEntity>> consume(@Body ConsumeBody body);

    /**
     * 获取二维码对应的场馆名称
     */
    @GET("/api/businesses/amuses/qrcode_orders/get_qrcode_venue_name.json")
    Flowable<Result<JsonObject>> get_qrcode_venue_name(@Query("store_id") String qrcodeId);

    /**
     * 获取场馆绑定的会员折扣和支付方式
     */
    @GET("/api/businesses/amuses/venues/get_venue_consume_discount.json")
    Flowable<Result<BillBean>> getVenueDiscount(@Query("venue_id") String venueId);
}
