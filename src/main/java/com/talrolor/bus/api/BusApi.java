/*
 * Declares the Retrofit HTTP endpoints for two bus services. Paths under /api/traffics return a
 * Result wrapper, while the shuttle paths under /api/anybussshuttle and the menu path under
 * /api/takeout return a TicketResult wrapper. Each method yields an RxJava Flowable: the request
 * is built from the annotations and sent only when a caller subscribes. Arguments become query
 * parameters or a request body, and the response beans from the bean package are what the wrappers
 * carry. The interface keeps no state.
 */
package com.talrolor.bus.api;

import com.talrolor.bus.bean.BookBusBean;
import com.talrolor.bus.bean.BusHomeBean;
import com.talrolor.bus.bean.BusIndexBean;
import com.talrolor.bus.bean.BusInfoBean;
import com.talrolor.bus.bean.BusTabBean;
import com.talrolor.bus.bean.OrderDetailsBean;
import com.talrolor.bus.bean.ParkBusBean;
import com.talrolor.bus.bean.ParkBusOrderDetailBean;
import com.talrolor.bus.bean.ParkBusOrderItemBean;
import com.talrolor.bus.bean.ParkBusTicketBean;
import com.talrolor.bus.bean.ParkBusTicketInfoBean;
import com.talrolor.bus.bean.StationBean;
import com.talrolor.bus.ui.order.list.bean.OrderBean;
import com.talrolor.bus.ui.order.list.bean.OrderTabBean;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.order.bean.OrderTypeEntity;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface BusApi {

    @GET("/api/traffics/stations.json")
    Flowable<Result<BusIndexBean>> stations();

    /**
     * 获取酒店
     */
    @GET("/api/traffics/hotels.json")
    Flowable<Result<List<StationBean>>> get_hotels();

    /**
     *  获取订单列表
     */
    @GET("/api/traffics/orders.json")
    Flowable<Result<List<OrderBean>>> getOrderList(@Query("page") int page, @Query("status") int status);


    /**
     *  获取订单列表
     */
    @GET("/api/anybussshuttle/api/shuttle_bus/order/list")
    Flowable<TicketResult<List<ParkBusOrderItemBean>>> getOrderList(@Query("page") int page, @Query("status") String status);


    /**
     *  获取订单标签
     */
    @GET("/api/traffics/orders/status.json")
    Flowable<Result<List<OrderTabBean>>> getOrderTabList();

    /**
     *  获取公园接送订单分类
     */
    @GET("/api/anybussshuttle/api/shuttle_bus/orders/getOrderClassify")
    Flowable<TicketResult<List<OrderTypeEntity>>> getOrderTabs();

    /**
     *  获取订单详情
     */
    @GET("/api/traffics/orders/details.json")
    Flowable<Result<OrderDetailsBean>> get_details(@Query("id") String id);


    /**
     *  申请退款
     */
    @POST("/api/traffics/orders/refund")
    Flowable<Result> put_refundOrder(@Query("order_id") String order_id);


    /**
     *  取消订单
     */
    @POST("/api/traffics/orders/cancel")
    Flowable<Result> put_cancelOrder(@Query("order_id") String order_id);


    /**
     *  删除订单
     */
    @POST("/api/traffics/orders/order_destroy.json")
    Flowable<Result> busDeleteOrder(@Query("order_id") String order_id);


    /**
     * 搜索乘车日期
     */
    @GET("/api/traffics/buses/bus_dates_by_month.json")
    Flowable<Result<List<String>>> get_dates_by_month(@Query("year_month") String year_month, @Query("start_station_id") String start_station_id, @Query("end_station_id") String end_station_id);



    /**
     * 搜索巴士
     */
    @GET("/api/traffics/buses/bus_times.json")
    Flowable<Result<List<BusInfoBean>>> get_bus(@Query("date") String date, @Query("start_station_id") String start_station_id, @Query("end_station_id") String end_station_id);

    /**
     * 获取途经站点
     */
    @GET("/api/traffics/buses/bus_through_stations.json")
    Flowable<Result<List<StationBean>>> get_stations(@Query("bus_id") String bus_id);


    /**
     * 站点位置
     */
    @GET("/api/traffics/stations/station_positions")
    Flowable<Result<BusHomeBean>> get_stations_desc();


    /**
     * 创建订单
     */
    @POST("/api/traffics/orders")
    Flowable<Result<JsonObject>> put_orders(@Body BookBusBean bookBusBean);

    /**
     * 提交订单
     */
    @POST("/api/anybussshuttle/api/shuttle_bus/orders/submitOrder")
    Flowable<TicketResult<JsonObject>> submitOrder(@Body RequestBody requestBody);

    /**
     * 首页
     */
    @GET("/api/anybussshuttle/api/shuttle_bus/getShuttleBusIndex")
    Flowable<TicketResult<ParkBusBean>> getShuttleBusIndex();

    /**
     * 首页
     */
    @GET("/api/anybussshuttle/api/shuttle_bus/getShuttleBusIndex")
    Flowable<TicketResult<ParkBusBean>> getShuttleBusIndex(@Query("venueId") String venueId);


    /**
     * 交通菜单
     */
    @GET("/api/takeout/api/homes/menu/bus/type")
    Flowable<TicketResult<List<BusTabBean>>> getMenu(@Query("id") String id);

    /**
     * 已购买门票详情
     */
    @GET("/api/anybussshuttle/api/shuttle_bus/orders/getOrderTicketDetails")
    Flowable<TicketResult<ParkBusTicketInfoBean>> detailTicket(@Query("order_id") String order_id);


    /**
     * 已购买门票列表
     */
    @GET("/api/anybussshuttle/api/shuttle_bus/orders/getOrderTickets")
    Flowable<TicketResult<List<ParkBusTicketBean>>> ticketList(@Query("status") int status,@Query("page") int page);


    /**
     * 订单详情
     */
    @GET("/api/anybussshuttle/api/shuttle_bus/orders/detailOrder")
    Flowable<TicketResult<ParkBusOrderDetailBean>> detailOrder(@Query("order_id") String order_id);

    /**
     * 取消订单
     */
    @POST("/api/anybussshuttle/api/shuttle_bus/orders/cancel.json")
    Flowable<TicketResult> putCancelOrder(@Body RequestBody requestBody);

    /**
     * 删除订单
     */
    @POST("/api/anybussshuttle/api/shuttle_bus/orders/delOrder")
    Flowable<TicketResult> putDeleteOrder(@Body RequestBody requestBody);

}
