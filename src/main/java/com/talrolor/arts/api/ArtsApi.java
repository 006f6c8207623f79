/*
 * Declares the Retrofit HTTP endpoints for the arts booking flow: placing, viewing, cancelling,
 * deleting and refunding orders, listing items and their details, ticket QR data and show times.
 * Each call returns an RxJava Flowable wrapping the shared Result envelope, and the request is
 * sent only once a caller subscribes. Several calls also send an api_version query value.
 */
package com.talrolor.arts.api;

import com.talrolor.arts.bean.ArtsDetailBean;
import com.talrolor.arts.bean.ArtsItemsBean;
import com.talrolor.arts.bean.BookTimeBean;
import com.talrolor.arts.bean.CardBean;
import com.talrolor.arts.bean.OrderDetailBean;
import com.talrolor.arts.bean.OrderPostBean;
import com.talrolor.arts.bean.PostRefundOrder;
import com.talrolor.arts.bean.RefundBean;
import com.talrolor.library.base.mvpframe.base.Result;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ArtsApi {
    /**
     * 提交订单
     */
    @POST("/api/businesses/arts/orders.json")
    Flowable<Result<JsonObject>> put_order(@Body OrderPostBean orderPostBean, @Query("api_version") String api_version);

    /**
     * Fetches one order by numeric id; the caller supplies the api_version string.
     */
    @GET("/api/businesses/arts/orders/details.json")
    Flowable<Result<OrderDetailBean>> get_details(@Query("order_id") int order_id, @Query("api_version") String api_version);

    /**
     * The type query selects which ticket list is returned; each CardBean carries QR code data.
     */
    @GET("/api/businesses/arts/orders/tickets.json")
    Flowable<Result<List<CardBean>>> get_tickets(@Query("type") int type, @Query("api_version") String api_version);

    //二维码信息接口
    @GET("/api/businesses/arts/orders/one_ticket_info.json")
    Flowable<Result<CardBean.QrcodeUrlsBean>> get_tickets_info(@Query("ticket_id") int ticket_id, @Query("item_type") int item_type, @Query("api_version") String api_version);

    /**
     * 展演剧本详情
     */
    @GET("/api/businesses/arts/items/details.json")
    Flowable<Result<ArtsDetailBean>> getItemDetails(@Query("item_id") String item_id, @Query("api_version") String api_version);


    /**
     * 展演剧本列表
     */
    @GET("/api/businesses/arts/items.json")
    Flowable<Result<ArtsItemsBean>> getItems();


    /**
     * The order id goes in the query string even though this is a POST, and the Result has no
     * typed payload.
     */
    @POST("/api/businesses/arts/orders/cancel.json")
    Flowable<Result> put_cancelOrder(@Query("order_id") int order_id);

    @POST("/api/businesses/arts/orders/delete_order.json")
    Flowable<Result> put_deleteOrder(@Query("order_id") int order_id);


    /**
     * 展演剧本不同门市不同场次时间
     */
    @GET("/api/businesses/arts/item_times.json")
    Flowable<Result<BookTimeBean>> get_item_times(@Query("ticket_id") int ticket_id);

    /**
     * Unlike the other order calls, this one takes the order id as a String.
     */
    @GET("/api/businesses/arts/orders/order_allow_refund_num.json")
    Flowable<Result<RefundBean>> order_allow_refund_num(@Query("order_id") String order_id);

    /**
     * The refund request travels as a JSON body built from PostRefundOrder.
     */
    @POST("/api/businesses/arts/orders/refund.json")
    Flowable<Result> put_refundOrder(@Body PostRefundOrder postRefundOrder);

}
