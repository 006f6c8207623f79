/*
 * Retrofit service interface for the payment module, where each call returns an RxJava Flowable.
 * Calls whose names end in _tickets, plus notifyPayStatus and updateOrderStatus, wrap replies in
 * TicketResult; the rest use Result. get_types and put_payOrder take the full endpoint at call
 * time through @Url, so the caller chooses the server path. The status calls use fixed relative
 * paths resolved against the Retrofit base URL. Bodies are PayPostBean, PayTicketPostBean or a
 * prebuilt RequestBody.
 */
package com.talrolor.paytype.api;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.paytype.bean.PayPostBean;
import com.talrolor.paytype.bean.PayTicketPostBean;
import com.talrolor.paytype.bean.PayTypeBean;
import com.talrolor.paytype.ui.paying.CreateBean;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Raw Result and TicketResult on the status calls leave the payload untyped, so callers can only
 * read the wrapper's own fields.
 */
public interface PayApi {
    /**
     * 获取支付方式
     */
    @GET
    Flowable<Result<List<PayTypeBean>>> get_types(@Url String url, @QueryMap Map<String, String> map);

    /**
     * 获取支付方式
     */
    @GET
    Flowable<TicketResult<List<PayTypeBean>>> get_types_tickets(@Url String url, @QueryMap Map<String, String> map);

    /**
     * 发布订单
     */
    @POST
    Flowable<Result<JsonObject>> put_payOrder(@Url String url, @Body PayPostBean payPostBean);

    /**
     * 发布订单
     */
    @POST
    Flowable<TicketResult<CreateBean>> put_payOrder_tickets(@Url String url, @Body PayTicketPostBean ticketPostBean);


    /**
     * 支付中查询订单状态
     */
    @POST("/api/commons/users/order_paying.json")
    Flowable<Result> order_paying(@Query("order_no") String order_no);

    /**
     * 通知支付状态
     */
    @POST("/api/bussfun/api/fun/pay/notifyPayStatus")
    Flowable<TicketResult> order_paying_tickets(@Body RequestBody requestBody);

    /**
     * 通知支付状态
     */
    @POST("/api/bussfun/api/code/pay/notifyPayStatus")
    Flowable<TicketResult> notifyPayStatus(@Body RequestBody requestBody);

    /**
     * 更新订单状态
     */
    @POST("/api/bussfun/api/code/pay/updateOrderStatus")
    Flowable<TicketResult> updateOrderStatus(@Body RequestBody requestBody);

}
