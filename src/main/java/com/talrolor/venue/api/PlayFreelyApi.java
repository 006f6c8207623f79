/*
 * Declares the Retrofit HTTP calls for venue listing, detail, cards, audio guides, orders, coupons
 * and comments. Each method returns an RxJava Flowable, so a request runs only when subscribed.
 * Every path under /api/businesses is wrapped in Result, and every path under /api/anybussmall is
 * wrapped in TicketResult except venue_evaluate_page. detail, cancel and delete are overloaded.
 * The RequestBody form posts to the anybussmall path and returns TicketResult, while the int form
 * sends order_id as a query parameter to the /api/businesses path and returns Result. The argument
 * type a caller passes therefore chooses both the server path and the response wrapper.
 */
package com.talrolor.venue.api;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.model.VenueEntity;
import com.talrolor.library.model.VenueTypeBean;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.order.bean.OrderTypeEntity;
import com.talrolor.venue.activity.audio.bean.AudioIndexBean;
import com.talrolor.venue.activity.order.rev.bean.OrderDetailEntity;
import com.talrolor.venue.activity.paybill.bean.QrcodeBean;
import com.talrolor.talrolor_playfreely.entity.CardParticularsEntity;
import com.talrolor.talrolor_playfreely.entity.CharacteristicImagesBean;
import com.talrolor.venue.entity.CheckCodeEntity;
import com.talrolor.venue.entity.CommentListBean;
import com.talrolor.venue.entity.ConsumeBody;
import com.talrolor.talrolor_playfreely.entity.ConsumeEntity;
import com.talrolor.venue.entity.DetailTagCommentBean;
import com.talrolor.venue.entity.FindQrcodeStatusEntity;
import com.talrolor.venue.entity.OrderItemEntity;
import com.talrolor.talrolor_playfreely.entity.PlayFreelyAgreementEntity;
import com.talrolor.venue.entity.PlayFreelyBuyCardPostEntity;
import com.talrolor.venue.entity.PlayFreelyCardInfoEntity;
import com.talrolor.talrolor_playfreely.entity.PlayFreelyDetailEntity;
import com.talrolor.talrolor_playfreely.entity.PlayFreelyRefundBody;
import com.talrolor.talrolor_playfreely.entity.PlayFreelyRefundEntity;
import com.talrolor.talrolor_playfreely.entity.TimeCardDetailEntity;
import com.talrolor.talrolor_playfreely.entity.TimeCardEntity;
import com.arnaya.user.manage.entity.IdentityEntity;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Every path starts with "/", which Retrofit resolves against the host of its base URL. Any path
 * segments in the base URL are replaced rather than prefixed.
 */
public interface PlayFreelyApi {

    /**
     * 获取玩法列表，“尽情玩”
     *
     * @param location_status    是否开启位置权限
     * @param longitude          经度
     * @param latitude           纬度
     * @param page               页数
     * @param search_keyWord     关键字
     * @param category_type      分类
     * @param category_type_desc 分类描述
     * @param region_type        区域
     * @param region_type_desc   区域描述
     */
     @GET("/api/anybussmall/api/businesses/amuses/venues/lists.json")
    Flowable<TicketResult<List<VenueEntity>>> playFreelyListsById(@Query("location_status") int location_status, @Query("longitude") double longitude,
                                                                  @Query("latitude") double latitude, @Query("page") int page, @Query("search_keyWord") String search_keyWord
            , @Query("category_type") String category_type, @Query("category_type_desc") String category_type_desc, @Query("region_type") String region_type, @Query("region_type_desc") String region_type_desc);

    /**
     * Takes only a page number. It returns the same TicketResult of VenueEntity list as
     * playFreelyListsById, but from the image_list path and without location, keyword, category or
     * region filters.
     */
    @GET("/api/anybussmall/api/businesses/amuses/venues/image_list.json")
    Flowable<TicketResult<List<VenueEntity>>> playFreelyLists(@Query("page") int page);

    /**
     * 尽情玩，收藏场馆
     */
    @POST("/api/anybussmall/api/businesses/amuses/venues/collect_venue.json")
    Flowable<TicketResult> playFreelyCollect(@Body RequestBody requestBody);

    /**
     * 尽情玩的详情
     */
    @GET("/api/anybussmall/api/businesses/amuses/venues/details.json")
    Flowable<TicketResult<PlayFreelyDetailEntity>> playFreelyDetails(@Query("id") String id);


    /**
     * Loads a card's detail by id, including its description rows, owner flag and purchase auth
     * codes.
     */
    @GET("/api/businesses/amuses/venue_cards/details.json")
    Flowable<Result<PlayFreelyCardInfoEntity>> getCardInfo(@Query("id") String id);

    /**
     * Sends both the venue id and the card id as query parameters. The list comes back wrapped in
     * Result.
     */
    @GET("/api/businesses/amuses/venue_cards/get_buy_card_hotels.json")
    Flowable<Result<List<IdentityEntity>>> getIdentityList(@Query("id") String id, @Query("card_id") String card_id);

    /**
     * The PlayFreelyBuyCardPostEntity is serialized as the request body. The response data is left
     * as a raw Gson JsonObject, so the caller reads whatever keys it needs itself.
     */
    @POST("/api/businesses/amuses/orders/card_order_create.json")
    Flowable<Result<JsonObject>> postBuyCardData(@Body PlayFreelyBuyCardPostEntity playFreelyBuyCardPostEntity);

    /**
     * The Java parameter orderId is sent under the query key order_id.
     */
    @GET("/api/businesses/amuses/orders/refund_details.json")
    Flowable<Result<PlayFreelyRefundEntity>> playFreelyRefundDetail(@Query("order_id") int orderId);


    /***************************************MaliPlay*****************************************/
    /**
     * 获取导览文章列表
     */
    @GET("/api/anybussmall/api/businesses/audio_guides/articles/list.json")
    Flowable<TicketResult<AudioIndexBean>> getArticlesData(@Query("id") String id);

    /**
     * 获取导览展厅列表
     */
    @GET("/api/anybussmall/api/businesses/audio_guides/articles/hall_list.json")
    Flowable<TicketResult<AudioIndexBean>> getIndexData(@Query("id") String id);

    /***************************************订单*****************************************/

    /**
     * 获取订单列表
     */
    @GET("/api/anybussmall/api/businesses/amuses/orders.json")
    Flowable<TicketResult<List<OrderItemEntity>>> getOrders(@Query("status") String status, @Query("page") int page);

    /**
     * 订单状态
     */
    @GET("/api/anybussmall/api/businesses/amuses/order/status")
    Flowable<TicketResult<List<OrderTypeEntity>>> order_status();


    /**
     * 订单消费
     */
    @POST("/api/anybussmall/api/businesses/amuses/orders/consume_order_create.json")
    Flowable<TicketResult<ConsumeEntity>> consume(@Body ConsumeBody consumeBody);

    /**
     * 订单删除
     */
    @POST("/api/anybussmall/api/businesses/amuses/orders/delete_order.json")
    Flowable<TicketResult> delete(@Body RequestBody requestBody);

    /**
     * 订单的二维码金额
     */
    @POST("/api/anybussmall/api/businesses/amuses/qrcode_orders/get_qrcode_amount.json")
    Flowable<TicketResult<QrcodeBean>> get_qrcode_amount(@Body RequestBody requestBody);

    /**
     * 订单详情
     */
    @POST("/api/anybussmall/api/businesses/amuses/orders/details.json")
    Flowable<TicketResult<com.talrolor.venue.entity.OrderDetailEntity>> detail(@Body RequestBody requestBody);

    /**
     * 订单详情
     */
    @GET("/api/businesses/amuses/orders/details.json")
    Flowable<Result<OrderDetailEntity>> detail(@Query("order_id") int order_id);

    /**
     * 订单取消
     */
    @POST("/api/anybussmall/api/businesses/amuses/orders/cancel.json")
    Flowable<TicketResult> cancel(@Body RequestBody requestBody);

    /**********查询二维码状态***********/
    @GET("/api/businesses/amuses/order_cards/find_qrcode_status")
    Flowable<Result<FindQrcodeStatusEntity>> find_qrcode_status(@Query("qrcode_id") String id, @Query("card_id") int card_id);

    /**********查看卡流水***********/
    @GET("/api/businesses/amuses/order_cards/consume_scan_records.json")
    Flowable<Result<List<CardParticularsEntity>>> cardParticulars(@Query("card_id") int id, @Query("page") int page);

    /**********检查优惠码是否可用***********/
    @POST("/api/businesses/amuses/venues/verify_coupon_codes.json")
    Flowable<Result<CheckCodeEntity>> checkCode(@Query("id") int id, @Query("code") String code);

    /**********卡退款接口***********/
    @POST("/api/businesses/amuses/order_cards/refund.json")
    Flowable<Result> refund(@Body PlayFreelyRefundBody playFreelyRefundBody);

    /**********计时卡详情接口***********/
    @GET("/api/businesses/amuses/order_cards/card_details.json")
    Flowable<Result<TimeCardDetailEntity>> timeCardsDetail(@Query("id") int id);

    /**********计时卡列表接口***********/
    @GET("/api/businesses/amuses/order_cards.json")
    Flowable<Result<List<TimeCardEntity>>> timeCards(@Query("type") int type);

    /**********玩法详情协议***********/
    @GET("/api/businesses/amuses/venues/get_protocol_info.json")
    Flowable<Result<PlayFreelyAgreementEntity>> agreement(@Query("id") String id,@Query("is_consume_now") int is_consume_now);

    /**********取消订单**********/
    @POST("/api/businesses/amuses/orders/cancel.json")
    Flowable<Result> cancel(@Query("order_id") int order_id);

    /**********删除订单**********/
    @POST("/api/businesses/amuses/orders/delete_order.json")
    Flowable<Result> delete(@Query("order_id") int id);

    /**********新列表搜索框中搜索********/
    @GET("/api/anybussmall/api/businesses/amuses/getAmuseSortAndArea")
    Flowable<TicketResult<VenueTypeBean>> getAmuseSortAndArea(@Query("search_keyWord") String search_keyWord);

    /*------------------------------------------*****特色列表**************-----------------------------------------------*/
    @GET("/api/anybussmall/api/businesses/amuses/venue_feature_tags/get_venue_feature_tags.json")
    Flowable<TicketResult<List<CharacteristicImagesBean>>> get_venue_feature_tags(@Query("venue_id") String venue_id);
    /**
     * 尽情玩评价列表
     */
    @GET("/api/anybussmall/api/businesses/amuses/venue_evaluate_page")
    Flowable<Result<CommentListBean>> venue_evaluate_page(@Query("id") String id, @Query("page") int page, @Query("code") String type);


    /**
     * Fetches a venue's feature images and its comment list in one request, returned together as a
     * DetailTagCommentBean.
     */
    @GET("/api/anybussmall/api/businesses/amuses/venues/detail_tag_comment.json")
    Flowable<TicketResult<DetailTagCommentBean>> detail_tag_comment(@Query("venue_id") String venue_id);
}
