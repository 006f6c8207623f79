package com.cylato.api;

import com.cylato.entity.ActivitiesDetailEntity;
import com.cylato.entity.ActivitiesOrderCommitBody;
import com.cylato.entity.ActivitiesOrderCommitEntity;
import com.cylato.entity.ActivitiesOrderRefundRulesEntity;
import com.cylato.entity.ActivitiesOrdersAfterSaleEntity;
import com.cylato.entity.ActivitiesOrdersDetailEntity;
import com.cylato.entity.ActivitiesOrdersEntity;
import com.cylato.entity.ActivitiesOrdersRefundBody;
import com.cylato.entity.ActivitiesOrdersRefundruleEntity;
import com.cylato.entity.ActivitiesPayBody;
import com.cylato.entity.ActivitiesVerifyEntity;
import com.cylato.entity.AddParticipantsEntity;
import com.cylato.entity.AddressEntity;
import com.cylato.entity.ApiEntity;
import com.cylato.entity.CheckCodeEntity;
import com.cylato.entity.CustomerServicesEntity;
import com.cylato.entity.LogisticsEntity;
import com.cylato.entity.MallAttrsEntity;
import com.cylato.entity.MallCommentBody;
import com.cylato.entity.MallCommentListEntity;
import com.cylato.entity.MallCreatCartEntity;
import com.cylato.entity.MallCreatOrderBody;
import com.cylato.entity.MallEntity;
import com.cylato.entity.MallOrderResult;
import com.cylato.entity.MallOrdersDetailEntity;
import com.cylato.entity.MallOrdersEntity;
import com.cylato.entity.MallPayBody;
import com.cylato.entity.MallVefifyBodyEntity;
import com.cylato.entity.OrderTypeEntity;
import com.cylato.entity.PayWayEntity;
import com.cylato.entity.PeriodoftimeEntity;
import com.cylato.entity.RefundBody;
import com.cylato.entity.RefundDetailEntity;
import com.cylato.entity.RefundEntity;
import com.cylato.entity.RestaurantCommentConditionsEntity;
import com.cylato.entity.RestaurantCreatOrderBody;
import com.cylato.entity.RestaurantCreatOrderBodyEntity;
import com.cylato.entity.RestaurantCreateOrderBody;
import com.cylato.entity.RestaurantCreateOrderEntity;
import com.cylato.entity.RestaurantOrdersDetailEntity;
import com.cylato.entity.RestaurantOrdersEntity;
import com.cylato.entity.RestaurantsCommentBody;
import com.cylato.entity.RestaurantsCommentEntity;
import com.cylato.entity.RestaurantsDetailCommentEntity;
import com.cylato.entity.RestaurantsDetailEntity;
import com.cylato.entity.RestaurantsDishesEntity;
import com.cylato.entity.RestaurantsEntity;
import com.cylato.entity.RestaurantsEvaluationCriteriaEntity;
import com.cylato.entity.RestaurantsOrderRefundRulesEntity;
import com.cylato.entity.RestaurantsOrdersAfterSaleEntity;
import com.cylato.entity.RestaurantsOrdersRefundBody;
import com.cylato.entity.RestaurantsRangePeopleEntity;
import com.cylato.entity.RestaurantsReserveDateEntity;
import com.cylato.entity.RestaurantsReserveVerifyBody;
import com.cylato.entity.RestaurantsReserveVerifyEntity;
import com.cylato.entity.Result;
import com.cylato.entity.ReviewOrderBody;
import com.cylato.entity.ReviewOrderEntity;
import com.cylato.entity.SetAddressBody;
import com.cylato.entity.ShoppingCartDeleteBody;
import com.cylato.entity.ShoppingCartListEntity;
import com.cylato.entity.ShoppingCartSettlementBody;
import com.cylato.entity.ShoppingCartSettlementEntity;
import com.cylato.entity.TakeAwayAfterSaleBody;
import com.cylato.entity.TakeAwayAfterSaleEntity;
import com.cylato.entity.TakeAwayAfterSaleReasonEntity;
import com.cylato.entity.TakeAwayCommentBody;
import com.cylato.entity.TakeAwayCommentConditionsEntity;
import com.cylato.entity.TakeAwayOrdersDetailEntity;
import com.cylato.entity.TakeAwayOrdersEntity;
import com.cylato.entity.TakeAwayTypeEntity;
import com.cylato.entity.TakeOutPayBody;
import com.cylato.entity.ToSendAddressesEntity;
import com.cylato.entity.UpLoadEntity;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Retrofit API
 */

public interface CommonApi {

    /**
     * 客服电话
     */
    @GET("/api/commons/customer_services/service.json")
    Flowable<Result<CustomerServicesEntity>> customerServices();

    /**
     * 重定义URL
     */
    @GET("/api/commons/bases/get_api_url.json")
    Flowable<Result<ApiEntity>> apiUrl(@Query("type") int app_type, @Query("name") String name);

    /**
     * 校验版本
     */
    @GET("/api/homes/carousels/app_version_verify.json")
    Flowable<Result<CheckCodeEntity>> checkCode(@Query("type") int app_type, @Query("name") String qd);

    /**
     * 获取商品详情信息
     */
    @GET("/api/malls/products/details.json")
    Flowable<Result<MallEntity>> mall(@Query("id") int id);

    /**
     * 获取商品评价列表
     */
    @GET("/api/malls/products/comment_list.json")
    Flowable<Result<List<MallCommentListEntity>>> mallCommentList(@Query("id") int id, @Query("page") int page);

    /**
     * 加入购物车
     */
    @POST("/api/malls/carts")
    Flowable<Result<MallCreatCartEntity>> mallCreatShoppingCart(@Body MallAttrsEntity body);

    /**
     * 查询购物车列表
     */
    @GET("/api/malls/carts.json")
    Flowable<Result<List<ShoppingCartListEntity>>> shoppingCartList();

    /**
     * 购物车结算
     */
    @POST("/api/malls/orders/review_order")
    Flowable<Result<ShoppingCartSettlementEntity>> shoppingCartSettlement(@Body ShoppingCartSettlementBody body);

    /**
     * 获取订单状态
     */
    @GET("/api/malls/orders/status.json")
    Flowable<Result<List<OrderTypeEntity>>> mallOrderTypes();

    /**
     * 获取商城订单详情信息
     */
    @GET("/api/malls/orders/details.json")
    Flowable<Result<MallOrdersDetailEntity>> mallOrderDetail(@Query("order_id") int order_id);

    /**
     * 获取用户地址列表
     */
    @GET("/api/commons/user_address.json")
    Flowable<Result<AddressEntity>> mallAddress(@Query("page") int page);

    /**
     * 删除商品
     */
    @POST("/api/malls/carts/destroys")
    Flowable<Result> shoppingCartDelete(@Body ShoppingCartDeleteBody body);

    /**
     * 查询订单列表
     */
    @GET("/api/malls/orders.json")
    Flowable<Result<List<MallOrdersEntity>>> mallOrders(@Query("status") int status, @Query("page") int page);

    /**
     * 确认订单
     */
    @POST("/api/malls/orders/confirm_order")
    Flowable<Result<MallVefifyBodyEntity>> mallVerify(@Body ShoppingCartSettlementEntity body);

    /**
     * 创建订单
     */
    @POST("/api/malls/orders/create_order")
    Flowable<Result<MallOrderResult>> mallCreatOrder(@Body MallCreatOrderBody body);

    /**
     * 支持支付方式
     */
    @GET("/api/malls/products/get_pay_types.json")
    Flowable<Result<List<PayWayEntity>>> mallOrderPayWay(@Query("supplier_id") int supplier_id);

    /**
     * 商城订单支付
     */
    @POST("/api/malls/orders/pay")
    Flowable<Result<JsonObject>> mallOrderPay(@Body MallPayBody body);

    /**
     * 获取订单退款详情
     */
    @GET("/api/malls/orders/refund_details.json")
    Flowable<Result<RefundDetailEntity>> refundDetail(@Query("order_id") int order_id);

    /**
     * 订单确认收货
     */
    @POST("/api/malls/orders/delivery_good")
    Flowable<Result> mallCheckOrders(@Query("order_id") int order_id);

    /**
     * 商城取消订单
     */
    @POST("/api/malls/orders/cancel")
    Flowable<Result> mallCancelOrders(@Query("order_id") int order_id);

    /**
     * 商城删除订单
     */
    @POST("/api/malls/orders/delete_order")
    Flowable<Result> mallDeleteOrders(@Query("order_id") int order_id);

    /**
     * 商城评价
     */
    @POST(" /api/malls/products/create_comment")
    Flowable<Result> mallComment(@Body MallCommentBody body);

    /**
     * 售后说明
     */
    @GET("/api/malls/products/refund_rule_content.json")
    Flowable<Result> mallOrderRefundRules(@Query("product_id") int product_id);

    /**
     * 订单退款请求
     */
    @POST("/api/malls/orders/refund")
    Flowable<Result<RefundEntity>> refund(@Body RefundBody body);

    /**
     * 订单获取物流信息
     */
    @GET("/api/malls/orders/logistics_information.json")
    Flowable<Result<LogisticsEntity>> logistics(@Query("order_id") int order_id);

    /**
     * 查询活动参与人关系
     */
    @GET("/api/organizes/activities/partner_relations.json")
    Flowable<Result<AddParticipantsEntity>> addParticipants();

    /**
     * 查询活动详情
     */
    @GET("/api/organizes/activities/details.json")
    Flowable<Result<ActivitiesDetailEntity>> activitiesDetail(@Query("id") int id);

    /**
     * 活动购买，获取可预订日期列表
     */
    @GET("/api/organizes/activities/activity_times_by_month.json")
    Flowable<Result<List<PeriodoftimeEntity>>> periodoftime(@Query("activity_id") int activity_id, @Query("year_month") String year_month);

    /**
     * 活动预订提交验证功能
     */
    @GET("/api/organizes/orders/review_order.json")
    Flowable<Result<ActivitiesVerifyEntity>> activitiesVerify(@Query("activity_id") int activity_id);

    /**
     * 活动生成订单
     */
    @POST("/api/organizes/orders")
    Flowable<Result<ActivitiesOrderCommitEntity>> activitiesCommit(@Body ActivitiesOrderCommitBody body);

    /**
     * 活动订单状态下拉列表
     */
    @GET("/api/organizes/orders/status.json")
    Flowable<Result<List<OrderTypeEntity>>> activitiesTypes();

    /**
     * 查询订单列表
     */
    @GET("/api/organizes/orders.json")
    Flowable<Result<List<ActivitiesOrdersEntity>>> activitiesOrders(@Query("status") int status, @Query("page") int page);

    /**
     * 订单详情信息
     */
    @GET("/api/organizes/orders/details.json")
    Flowable<Result<ActivitiesOrdersDetailEntity>> activitiesOrderDetail(@Query("order_id") int order_id);

    /**
     * 订单取消
     */
    @POST("/api/organizes/orders/cancel")
    Flowable<Result> activitiesCancelOrders(@Query("order_id") int order_id);

    /**
     * 删除订单
     */
    @POST("/api/organizes/orders/delete_order")
    Flowable<Result> activitiesDeleteOrders(@Query("order_id") int order_id);

    /**
     * 活动退款规则
     */
    @GET("/api/organizes/activities/get_refund_rule")
    Flowable<Result<ActivitiesOrdersRefundruleEntity>> activitiesOrderRefundrule(@Query("id") int id);


    /**
     * 订单详情售后原因
     */
    @GET("/api/organizes/activities/refund_reasons.json")
    Flowable<Result<ActivitiesOrdersAfterSaleEntity>> activitiesOrderAfterSale();

    /**
     * 订单退款申请
     */
    @POST("/api/organizes/orders/refund")
    Flowable<Result> activitiesOrderRefund(@Body ActivitiesOrdersRefundBody body);

    /**
     * 订单支持支付方式
     */
    @GET("/api/organizes/activities/get_pay_types.json")
    Flowable<Result<List<PayWayEntity>>> activitiesPayWay(@Query("activity_id") int activity_id);

    /**
     * 订单支付提交数据
     */
    @POST("/api/organizes/orders/pay")
    Flowable<Result<JsonObject>> activitiesPay(@Body ActivitiesPayBody body);

    /**
     * 活动是否支持退款
     */
    @GET("/api/organizes/orders/refund_rules.json")
    Flowable<Result<ActivitiesOrderRefundRulesEntity>> activitiesOrderRefundRules(@Query("order_id") int order_id);

    /**
     * 查询门店详情
     */
    @GET("/api/reserves/restaurants/details.json")
    Flowable<Result<RestaurantsDetailEntity>> restaurantDetail(@Query("restaurant_id") int restaurant_id);

    /**
     * 查询门店详评价
     */
    @GET("/api/reserves/restaurants/detail_comments.json")
    Flowable<Result<RestaurantsDetailCommentEntity>> restaurantDetailComment(@Query("restaurant_id") int restaurant_id);

    /**
     * 查询门店菜品
     */
    @GET("/api/reserves/restaurants/detail_foods.json")
    Flowable<Result<List<RestaurantsDishesEntity>>> restaurantsDishes(@Query("restaurant_id") int restaurant_id);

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
     * 门店预定支持支付方式
     */
    @GET("/api/reserves/restaurants/get_pay_types.json")
    Flowable<Result<List<PayWayEntity>>> resturantsPayWay(@Query("restaurant_id") int restaurant_id);

    /**
     * 门店预定订单支付
     */
    @POST("/api/reserves/orders/pay")
    Flowable<Result<JsonObject>> restaurantPay(@Body TakeOutPayBody body);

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

    /**
     * 门店外卖
     */
    @GET("/api/takeouts/restaurants/foods.json")
    Flowable<Result<RestaurantsEntity>> restaurants(@Query("restaurant_id") String restaurant_id);

    /**
     * 门店外卖搜索菜品
     */
    @GET("/api/takeouts/restaurants/search_foods.json")
    Flowable<Result<List<RestaurantsEntity.FoodBean.ListBeanX.ListBean>>> searchFoods(@Query("restaurant_id") String restaurant_id, @Query("key_word") String keyword, @Query("page") int page);

    /**
     * 门店外卖评论
     */
    @GET("/api/takeouts/restaurants/comments.json")
    Flowable<Result<List<RestaurantsCommentEntity>>> restaurantsComments(@Query("restaurant_id") String restaurant_id);

    /**
     * 门店外卖评论条件
     */
    @GET("/api/takeouts/restaurants/evaluate_conditions.json")
    Flowable<Result<RestaurantsEvaluationCriteriaEntity>> restaurantsEvaluationCriteria(@Query("restaurant_id") String restaurant_id);

    /**
     * 门店外卖设置地址
     */
    @POST("/api/takeouts/users/set_address.json")
    Flowable<Result> setAddress(@Body SetAddressBody body);

    /**
     * 门店外卖配送地址列表
     */
    @GET("/api/takeouts/restaurants/takeout_addresses.json")
    Flowable<Result<List<ToSendAddressesEntity>>> restaurantsTakeoutAddresses();

    /**
     * 门店外卖支付方式
     */
    @GET("/api/takeouts/restaurants/get_pay_types.json")
    Flowable<Result<List<PayWayEntity>>> takeOutPayWay(@Query("restaurant_id") int restaurant_id);

    /**
     * 门店外卖订单
     */
    @POST("/api/takeouts/orders/review_order")
    Flowable<Result<ReviewOrderEntity>> reviewOrderBody(@Body ReviewOrderBody body);

    /**
     * 门店外卖订单生成
     */
    @POST("/api/takeouts/orders/create_order")
    Flowable<Result<RestaurantCreatOrderBodyEntity>> restaurantCreatOrder(@Body RestaurantCreatOrderBody body);

    /**
     * 门店外卖订单支付
     */
    @POST("/api/takeouts/orders/pay")
    Flowable<Result<JsonObject>> takeOutPay(@Body TakeOutPayBody body);

    /**
     * 查询订单列表
     */
    @GET("/api/takeouts/orders.json")
    Flowable<Result<List<TakeAwayOrdersEntity>>> takeAwayOrders(@Query("state") int state, @Query("page") int page);

    /**
     * 外卖订单类型
     */
    @GET("/api/takeouts/orders/status.json")
    Flowable<Result<List<TakeAwayTypeEntity>>> takeAwayTypes();

    /**
     * 外卖订单详情
     */
    @GET("/api/takeouts/orders/details.json")
    Flowable<Result<TakeAwayOrdersDetailEntity>> takeAwayOrderDetail(@Query("order_id") int order_id);

    /**
     * 外卖订单取消
     */
    @POST("/api/takeouts/orders/cancel")
    Flowable<Result> takeAwayCancelOrders(@Query("order_id") int order_id);

    /**
     * 外卖订单删除
     */
    @POST("/api/takeouts/orders/order_destroy")
    Flowable<Result> takeAwayDeleteOrders(@Query("order_id") int order_id);

    /**
     * 获取商城订单确认收货
     */
    @POST("/api/malls/orders/delivery_good")
    Flowable<Result> confirmGoods(@Query("order_id") int order_id);

    /**
     * 外卖订单售后原因
     */
    @GET("/api/takeouts/restaurants/refund_reasons.json")
    Flowable<Result<TakeAwayAfterSaleReasonEntity>> takeAwayAfterSaleReason();

    /**
     * 外卖订单退款申请
     */
    @POST("/api/takeouts/orders/refund")
    Flowable<Result<TakeAwayAfterSaleEntity>> takeAwayAfterSale(@Body TakeAwayAfterSaleBody body);

    /**
     * 外卖订单评论条件
     */
    @GET("/api/takeouts/restaurants/evaluate_conditions.json")
    Flowable<Result<TakeAwayCommentConditionsEntity>> takeAwayCommentConditions(@Query("restaurant_id") int restaurant_id);

    /**
     * 外卖订单评论
     */
    @POST("/api/takeouts/restaurants/comment_create")
    Flowable<Result> takeAwayComment(@Body TakeAwayCommentBody body);

    /**
     * 单张多图上传
     */
    @Multipart
    @POST("/api/communitys/chatrooms/file_upload")
    Flowable<Result<UpLoadEntity>> uploadFile(@Part List<MultipartBody.Part> requestBody);
}
