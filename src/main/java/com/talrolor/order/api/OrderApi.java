/*
 * Declares the Retrofit endpoints the order module calls. They cover a paged order list filtered
 * by status, the list of order tabs, and a cancel call and a delete call for each business line,
 * plus confirm-receipt for mall orders and delete for dine-in orders. Every call returns an RxJava
 * Flowable wrapping the shared Result type, so no request is sent until something subscribes.
 * Order ids travel as the order_id query parameter, even on POST, so no request body is built.
 * Paths that begin with a slash are resolved from the host root of the Retrofit base URL and
 * replace any path the base URL has.
 */
package com.talrolor.order.api;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.order.bean.OrderBaseBean;
import com.talrolor.order.bean.OrderTabBean;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * @description: 订单模块 api
 */
public interface OrderApi {


//   订单列表接口
    @GET("/api/personals/user_orders.json")
    Flowable<Result<List<OrderBaseBean>>> getOrderList(@Query("page") int page,
                                                         @Query("status") int status);

//    my_order_tag 订单标签
    @GET("/api/personals/user_orders/tags.json")
    Flowable<Result<List<OrderTabBean>>> get_tab();


// 爱饭计接口
//取消订单
   @POST("/api/takeouts/orders/cancel")
   Flowable<Result> putCancelOrderTakeAway(@Query("order_id") int order_id);

//删除订单
   @POST("/api/takeouts/orders/order_destroy")
   Flowable<Result> putDeleteOrderTakeAway(@Query("order_id") int orderId);

   /**
    * 取消订单
    */
// 餐厅
   @POST("/api/reserves/orders/cancel_order")
   Flowable<Result> restaurantCancelOrders(@Query("order_id") int order_id);

   /**
    * 删除订单
    */
   @POST("/api/reserves/orders/delete_order")
   Flowable<Result> restaurantDeleteOrders(@Query("order_id") int order_id);

/**
 * 商品接口
 **/

// 取消订单
   @POST("/api/malls/orders/cancel")
   Flowable<Result> mallCancelOrders(@Query("order_id") int order_id);

// 删除订单
   @POST("/api/malls/orders/delete_order")
   Flowable<Result> mallDeleteOrders(@Query("order_id") int order_id);

// 买家确认收货，
   @POST("/api/malls/orders/delivery_good")
   Flowable<Result> mallConfirmGoods(@Query("order_id") int order_id);

/**
 * 活动
 **/
   /**
    * 取消订单
    */
   @POST("/api/organizes/orders/cancel")
   Flowable<Result> activitiesCancelOrders(@Query("order_id") int order_id);

   /**
    * 删除订单
    */
   @POST("/api/organizes/orders/delete_order")
   Flowable<Result> activitiesDeleteOrders(@Query("order_id") int order_id);


/**
 * 玩乐
 **/
   /**
    * 取消订单
    */
   @POST("/api/businesses/amuses/orders/cancel.json")
   Flowable<Result> playCancelOrder(@Query("order_id") int order_id);

   /**
    * 删除订单
    */
   @POST("/api/businesses/amuses/orders/delete_order.json")
   Flowable<Result> playDeleteOrder(@Query("order_id") int order_id);

/**
 * 艺术/音乐会
 **/

   /**
    * 取消订单
    */
   @POST("/api/businesses/arts/orders/cancel.json")
   Flowable<Result> artsCancelOrder(@Query("order_id") int order_id);

   /**
    * 删除订单
    */
   @POST("/api/businesses/arts/orders/delete_order.json")
   Flowable<Result> artsDeleteOrder(@Query("order_id") int order_id);


   /**
    * 酒店
    */

   //取消订单
   @POST("/api/lodges/orders/cancel.json")
   Flowable<Result> hotelCancelOrder(@Query("order_id") int order_id);
   //删除订单
   @POST("/api/lodges/orders/delete_order")
   Flowable<Result> hotelDeleteOrder(@Query("order_id") int order_id);

   /**
    * 汽车票
    */
   @POST("/api/traffics/orders/cancel")
   Flowable<Result> busCancelOrder(@Query("order_id") int order_id);

   /**
    * The bus delete path ends in .json while the bus cancel path above has none; each path is sent
    * exactly as written, so set suffixes per endpoint rather than copying a neighbour's pattern.
    */
   @POST("/api/traffics/orders/order_destroy.json")
   Flowable<Result> busDeleteOrder(@Query("order_id") int order_id);


   /**
    * 删除堂食订单
    */
   @POST("/api/takeouts/tangshi_orders/order_destroy.json")
   Flowable<Result> foodDeleteOrder(@Query("order_id") int order_id);

}
