package com.talrolor.restaurant.api;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.order.bean.OrderTypeEntity;
import com.talrolor.restaurant.bean.RestaurantCommentConditionsEntity;
import com.talrolor.restaurant.bean.RestaurantCreateOrderBody;
import com.talrolor.restaurant.bean.RestaurantCreateOrderEntity;
import com.talrolor.restaurant.bean.RestaurantOrdersDetailEntity;
import com.talrolor.restaurant.bean.RestaurantOrdersEntity;
import com.talrolor.restaurant.bean.RestaurantsCommentBody;
import com.talrolor.restaurant.bean.RestaurantsOrderRefundRulesEntity;
import com.talrolor.restaurant.bean.RestaurantsOrdersAfterSaleEntity;
import com.talrolor.restaurant.bean.RestaurantsOrdersRefundBody;
import com.talrolor.restaurant.bean.RestaurantsRangePeopleEntity;
import com.talrolor.restaurant.bean.RestaurantsReserveDateEntity;
import com.talrolor.restaurant.bean.RestaurantsReserveVerifyBody;
import com.talrolor.restaurant.bean.RestaurantsReserveVerifyEntity;

import java.util.List;

import io.reactivex.Flowable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 餐厅预订接口
 */
public interface RestaurantApi {

    /**
     * 查询门店所支持的人数区间
     */
    @GET("/api/reserves/restaurants/range_people.json")
    Flowable<Result<RestaurantsRangePeopleEntity>> rangePeople(@Query("restaurant_id") int restaurant_id);

    /**
     * 查询门店可预订日期
     */
    @GET("/api/reserves/restaurants/get_restaurant_reserve_date.json")
    Flowable<Result<List<RestaurantsReserveDateEntity>>> reserveDate(@Query("restaurant_id") int restaurant_id, @Query("people_count") int people_count, @Query("date") String yyyy_mm_dd);

    /**
     * 预订门店提交验证功能
     */
    @POST("/api/reserves/orders/verify_order")
    Flowable<Result<RestaurantsReserveVerifyEntity>> restaurantsReserveVerify(@Body RestaurantsReserveVerifyBody body);

    /**
     * 预订门店创建订单
     */
    @POST("/api/reserves/orders/create_order")
    Flowable<Result<RestaurantCreateOrderEntity>> restaurantCreateOrder(@Body RestaurantCreateOrderBody body);

    /**
     * 预定订单状态下拉列表
     */
    @GET("/api/reserves/orders/get_order_status")
    Flowable<Result<List<OrderTypeEntity>>> restaurantTypes();

    /**
     * 查询预定列表
     */
    @GET("/api/reserves/orders.json")
    Flowable<Result<List<RestaurantOrdersEntity>>> restaurantOrders(@Query("state") int state, @Query("page") int page);

    /**
     * 订单详情信息
     */
    @GET("/api/reserves/orders/details.json")
    Flowable<Result<RestaurantOrdersDetailEntity>> restaurantOrderDetail(@Query("order_id") int order_id);

    /**
     * 预订订单取消
     */
    @POST("/api/reserves/orders/cancel_order")
    Flowable<Result> restaurantCancelOrders(@Query("order_id") int order_id);

    /**
     * 预订订单删除
     */
    @POST("/api/reserves/orders/delete_order")
    Flowable<Result> restaurantDeleteOrders(@Query("order_id") int order_id);

    /**
     * 门店预定评论条件
     */
    @GET("/api/reserves/restaurants/get_evaluation.json")
    Flowable<Result<RestaurantCommentConditionsEntity>> restaurantCommentConditions(@Query("restaurant_id") int restaurant_id);

    /**
     * 门店预定评论
     */
    @POST("/api/reserves/restaurants/comment_create")
    Flowable<Result> restaurantsComments(@Body RestaurantsCommentBody body);

    /**
     * 预订订单售后原因
     */
    @GET("/api/reserves/restaurants/refund_reasons.json")
    Flowable<Result<RestaurantsOrdersAfterSaleEntity>> restaurantsOrderAfterSale();

    /**
     * 订单退款申请
     */
    @POST("/api/reserves/orders/refund")
    Flowable<Result> restaurantsOrderRefund(@Body RestaurantsOrdersRefundBody body);

    /**
     * 是否支持退款
     */
    @GET("/api/reserves/orders/refund_rules.json")
    Flowable<Result<RestaurantsOrderRefundRulesEntity>> restaurantsOrderRefundRules(@Query("order_id") int order_id);
}
