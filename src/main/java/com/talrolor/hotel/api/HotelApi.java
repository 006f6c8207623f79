/*
 * Declares the Retrofit endpoints the lodging screens call for hotel search, hotel and room
 * details, booking and price checks, orders, refunds, comments, favourites and the guide map. Each
 * method returns an RxJava Flowable that performs its HTTP call once subscribed and emits the
 * decoded response envelope. Every path under /api/anybussmall is wrapped in TicketResult; the
 * other paths use Result, except the score instructions, which also use TicketResult. The
 * particulars, put_cancelOrder and put_deleteOrder operations each exist twice, once per envelope.
 * For the cancel and delete pairs, the Result form sends the order id as a query parameter and the
 * TicketResult form sends a request body.
 */
package com.talrolor.hotel.api;

import com.talrolor.hotel.bean.CollectionBean;
import com.talrolor.hotel.bean.CommentConditionsBean;
import com.talrolor.hotel.bean.CreateOrderBean;
import com.talrolor.hotel.bean.HotelBookPushBean;
import com.talrolor.hotel.bean.HotelBookQueryBean;
import com.talrolor.hotel.bean.HotelCommentBody;
import com.talrolor.hotel.bean.HotelDetailBean;
import com.talrolor.hotel.bean.HotelFacilityListBean;
import com.talrolor.hotel.bean.HotelHomeEntity;
import com.talrolor.hotel.bean.HotelIndexBean;
import com.talrolor.hotel.bean.HotelPriceInfoBean;
import com.talrolor.hotel.bean.HotelRoomBean;
import com.talrolor.hotel.bean.HotelRoomInfoBean;
import com.talrolor.hotel.bean.HotelStatusBean;
import com.talrolor.hotel.bean.OrderBaseBean;
import com.talrolor.hotel.bean.OrderBean;
import com.talrolor.hotel.bean.OrderDetailBean;
import com.talrolor.hotel.bean.PostRefundBean;
import com.talrolor.hotel.bean.RefundDetailBean;
import com.talrolor.hotel.bean.VerifyRoomBean;
import com.talrolor.hotel.ui.order.old.bean.OldOrderDetailBean;
import com.talrolor.imagemap.bean.MapOfMarkersEntity;
import com.talrolor.imagemap.bean.MapPlaceRelationsEntity;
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
 * Retrofit generates the implementation from these annotations. Each path starts with a slash, so
 * it replaces any path segment of the base URL and keeps only the host.
 */
public interface HotelApi {

    //民宿获取积分说明
    @GET("/api/score/api/score/get/instructions")
    Flowable<TicketResult<JsonObject>> getInstructions();

    /**
     * 获取民宿排序条件
     *
     * @return
     */
    @GET("/api/anybussmall/api/lodges/hotels/get_search_conditions_carousels")
    Flowable<TicketResult<HotelIndexBean>> getHomeIndexSort();

    /**
     * Posts the review as the body produced by the configured converter from HotelCommentBody. The
     * reply is a loose JsonObject, so callers read its fields by name.
     */
    @POST("/api/lodges/hotels/create_comment")
    Flowable<Result<JsonObject>> createComment(@Body HotelCommentBody hotelCommentBody);

    @Multipart
    @POST("/api/communitys/chatrooms/file_upload")
    Flowable<Result<UpLoadEntity>> uploadFile(@Part("type") RequestBody requestBody,
                                              @Part MultipartBody.Part file);

    /**
     * hotel_id is an int here, while most other hotel endpoints take it as a String. Both end up
     * as the same query text; for example, 12 becomes hotel_id=12.
     */
    @GET("/api/lodges/hotels/get_hotel_evaluate_conditions.json")
    Flowable<Result<CommentConditionsBean>> getEvaluateConditions(@Query("hotel_id") int hotel_id);

    /**
     * 酒店列表
     *
     * @param hotel_name  酒店名称搜索
     * @param sort_id     排序 ID
     * @param hotelFlags  菜单项 ID
     * @param regionSonID 子区域编码
     * @param page        分页
     * @return
     */
    @GET("/api/anybussmall/api/lodges/hotels.json")
    Flowable<TicketResult<List<HotelHomeEntity>>> hotelHomeList(@Query("hotel_name") String hotel_name,
                                                                @Query("arrival_date") String arrival_date,
                                                                @Query("departure_date") String departure_date,
                                                                @Query("sort_id") String sort_id,
                                                                @Query("page") int page,
                                                                @Query("hotel_menus_items_id") String hotelFlags,
                                                                @Query("region_son_code") String regionSonID);

    /**
     * 酒店详情
     *
     * @param hotel_id 酒店ID
     * @return
     */
    @GET("/api/anybussmall/api/lodges/hotels/details.json")
    Flowable<TicketResult<HotelDetailBean>> hotelDetails(@Query("hotel_id") String hotel_id,
                                                         @Query("arrival_date") String arrival_dateTime,
                                                         @Query("departure_date") String departure_dateTime);

    /**
     * The arrival and departure values are sent exactly as given, so the caller must format them
     * the same way as for hotelDetails on the same stay. Retrofit leaves a null query value out of
     * the URL, so a missing date drops that parameter instead of sending an empty one.
     */
    @GET("/api/anybussmall/api/lodges/hotel_rooms.json")
    Flowable<TicketResult<List<HotelRoomBean>>> getRoomList(@Query("hotel_id") String hotel_id,
                                                            @Query("arrival_date") String arrival_dateTime,
                                                            @Query("departure_date") String departure_dateTime);

    /**
     * Needs only the hotel id. Unlike the room list and the hotel details, the result does not
     * depend on the stay dates.
     */
    @GET("/api/anybussmall/api/lodges/hotels/facility_details.json")
    Flowable<TicketResult<List<HotelFacilityListBean>>> hotelFacilityDetails(@Query("hotel_id") String hotel_id);

    /**
     * 订单价格信息
     *
     * @param order_id 订单ID
     * @return
     */
    @GET("/api/anybussmall/api/lodges/orders/get_order_everyday_prices.json")
    Flowable<TicketResult<List<HotelPriceInfoBean>>> particulars(@Query("order_id") String order_id);

    /**
     * 订单价格信息
     *
     * @param order_id 订单ID
     * @return
     */
    @GET("/api/lodges/orders/get_order_everyday_prices.json")
    Flowable<Result<List<HotelPriceInfoBean>>> particulars(@Query("order_id") String order_id, @Query("api_version") String api_version);


    /**
     * 验证房间总价
     *
     * @return
     */
    @POST("/api/anybussmall/api/lodges/orders/verify_order_total_prices.json")
    Flowable<TicketResult<VerifyRoomBean>> verifyOrderTotalPrices(@Body HotelBookQueryBean bookQueryBean);

    /**
     * 确认订单 创建订单
     *
     * @return
     */
    @POST("/api/anybussmall/api/lodges/orders")
    Flowable<TicketResult<CreateOrderBean>> putOrder(@Body HotelBookPushBean putOrderBean);

    /**
     * 客户端订单列表
     *
     * @return
     */
    @GET("/api/anybussmall/api/lodges/orders")
    Flowable<TicketResult<List<OrderBean>>> getOrderList(@Query("page") int page, @Query("status") int status, @Query("type") String type);

    /**
     * 客户端订单详情
     *
     * @return
     */
    @GET("/api/anybussmall/api/lodges/orders/details.json")
    Flowable<TicketResult<OrderDetailBean>> get_details(@Query("order_id") String order_id);

    /**
     * 取消订单
     *
     * @param order_id
     * @return
     */
    @POST("/api/lodges/orders/cancel.json")
    Flowable<Result> put_cancelOrder(@Query("order_id") String order_id);

    /**
     * 客户端订单详情
     *
     * @return
     */
    @GET("/api/lodges/orders/details.json")
    Flowable<Result<OldOrderDetailBean>> get_details_order(@Query("order_id") String order_id);

    /**
     * 退款详情
     *
     * @return
     */
    @GET("/api/anybussmall/api/lodges/refund/details.json")
    Flowable<TicketResult<RefundDetailBean>> get_refund_details(@Query("order_id") String order_id);

    /**
     * 申请退款
     *
     * @return
     */
    @POST("/api/anybussmall/api/lodges/orders/refund")
    Flowable<TicketResult> post_refund(@Body PostRefundBean postRefundBean);

    /**
     * 客户端所有订单状态类型
     *
     * @return
     */
    @GET("/api/anybussmall/api/lodges/orders/status.json")
    Flowable<TicketResult<List<HotelStatusBean>>> get_tab();

    /**
     * 客户端所有订单状态类型 (the earlier order list, ui/orderlist, in the Result envelope)
     */
    @GET("/api/lodges/orders/status.json")
    Flowable<Result<List<HotelStatusBean>>> get_tab_order();

    /**
     * 客户端订单列表 (the earlier order list, ui/orderlist, in the Result envelope)
     */
    @GET("/api/lodges/orders")
    Flowable<Result<List<OrderBaseBean>>> get_orderList(@Query("page") int page, @Query("status") int status);

    /**
     * 删除订单的情况
     *
     * @param order_id
     * @return
     */
    @POST("/api/lodges/orders/delete_order")
    Flowable<Result> put_deleteOrder(@Query("order_id") String order_id);

    /**
     * This has the same path, body type and result type as verifyOrderTotalPrices, so both methods
     * send an identical request. Any change to that endpoint has to be made in both declarations.
     */
    @POST("/api/anybussmall/api/lodges/orders/verify_order_total_prices.json")
    Flowable<TicketResult<VerifyRoomBean>> verify_order_total_prices(@Body HotelBookQueryBean queryBean);

    /**
     * Takes the same HotelBookQueryBean as the total-price check but returns a list of
     * HotelPriceInfoBean. That is the same type particulars returns for an existing order, so the
     * same display code can serve both cases.
     */
    @POST("/api/anybussmall/api/lodges/orders/verify_everyday_prices.json")
    Flowable<TicketResult<List<HotelPriceInfoBean>>> verifyEverydayPrices(@Body HotelBookQueryBean queryBean);

    /**
     * 获得民宿收藏列表
     *
     * @param hotelIds 酒店id
     * @return
     */
    @GET("/api/anybussmall/api/lodges/orders/get_collection_data")
    Flowable<TicketResult<List<CollectionBean>>> get_collection_data(@Query("hotel_id") String hotelIds);

    /**
     * 民宿删除订单
     *
     * @param status 请求体
     * @return
     */
    @POST("/api/anybussmall/api/lodges/orders/delete_order")
    Flowable<TicketResult> put_deleteOrder(@Body RequestBody status);

    /**
     * This overload posts a RequestBody to the anybussmall path, while the Result overload sends
     * order_id as a query string to the shorter path. The argument type alone picks the endpoint:
     * a String goes to the Result one and a RequestBody comes here.
     */
    @POST("/api/anybussmall/api/lodges/orders/cancel.json")
    Flowable<TicketResult> put_cancelOrder(@Body RequestBody orderId);

    /**
     * 获取服务器时间
     *
     * @return
     */
    @GET("/api/anybussmall/api/h5/organizes/lodges/getServerTime")
    Flowable<TicketResult<JsonObject>> getServerTime();

    /**
     * 收藏酒店
     *
     * @return
     */
    @POST("/api/anybussmall/api/lodges/hotels/collect_hotel.json")
    Flowable<TicketResult> collect_hotel(@Body RequestBody collect_hotel);

    /**
     * 民宿房间介绍
     *
     * @return
     */
    @GET("/api/anybussmall/api/h5/organizes/get_hote_room_info.json")
    Flowable<TicketResult<JsonObject>> get_hotel_room_info(@Query("hotel_id") String hotelId, @Query("room_id") String roomId, @Query("gift_id") String giftId);

    /**
     * 获得民宿酒店房间
     *
     * @param hotel_id 酒店id
     * @param roomId   房间类型id
     * @return
     */
    @GET("/api/anybussmall/api/lodges/hotel_rooms/details.json")
    Flowable<TicketResult<HotelRoomInfoBean>> getRoomDetails(@Query("hotel_id") String hotel_id,
                                                             @Query("room_id") String roomId);


    /**
     * Takes no parameters and returns a loose JsonObject, so the caller picks the field it needs
     * out of the response by name.
     */
    @GET("/api/anybussmall/api/lodges/user/getEasbnbH5Url")
    Flowable<TicketResult<JsonObject>> getEasbnbH5Url();

    /**
     * Places shown on the hotel guide map.
     */
    @GET("/api/maps/places.json")
    Flowable<Result<List<MapOfMarkersEntity>>> mapOfMarkers(@Query("api_version") String api_version);

    /**
     * The hotels related to one place of the guide map.
     */
    @GET("/api/maps/places/place_relations.json")
    Flowable<Result<List<MapPlaceRelationsEntity>>> mapPlaceRelations(@Query("id") int map_place_id);

}
