/*
 * Declares the Retrofit endpoints for points, the points mall and its orders, coupons and hotel
 * room vouchers. Every call returns an RxJava Flowable of TicketResult, whose type argument is the
 * parsed payload. Retrofit generates the implementation, and each request is sent when the
 * Flowable is subscribed. Paths start with a slash, so they resolve against the host root of the
 * base URL rather than its path. Several names are overloaded with an extra query value. The two
 * getUseCouponList methods differ only by body type, so the argument's type picks the endpoint.
 */
package com.talrolor.api;

import com.talrolor.coupon.bean.CouponListBean;
import com.talrolor.coupon.bean.CouponUseBean;
import com.talrolor.coupon.bean.ScanQrcodeBean;
import com.talrolor.coupon.bean.UseCouponPostBean;
import com.talrolor.coupon.bean.UseRangeBean;
import com.talrolor.coupon.ui.CheckCouponPostBean;
import com.talrolor.hotel.bean.HotelCouponListBean;
import com.talrolor.hotel.bean.HotelFriendBean;
import com.talrolor.hotel.bean.HotelRangeBean;
import com.talrolor.hotel.bean.HotelVerifyPricePostBean;
import com.talrolor.hotel.bean.HotelVerifyRoomBean;
import com.talrolor.hotel.bean.UseHotelCouponPostBean;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.point.bean.PointBean;
import com.talrolor.point.bean.PointDetailBean;
import com.talrolor.point.bean.PointListBean;
import com.talrolor.point.bean.PointRuleBean;
import com.talrolor.point.bean.PointStoreBean;
import com.talrolor.point.bean.PointStoreDetailBean;
import com.talrolor.point.bean.PointStoreIndexBean;
import com.talrolor.point.bean.PointStoreOrderBean;
import com.talrolor.point.bean.PointStoreOrderDetailBean;
import com.talrolor.point.bean.QrCodeBean;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PointApi {
    @GET("/api/score/api/score/home")
    Flowable<TicketResult<PointBean>> getPointHome();

    @GET("/api/score/api/score/my/point/list")
    Flowable<TicketResult<List<PointListBean>>> getPointList(@Query(value = "type") int type, @Query("page") int page);

    /**
     * Uses the same path as the two-argument overload, with a date query added. Retrofit omits a
     * query whose value is null, so a null date sends the same request as the shorter form.
     */
    @GET("/api/score/api/score/my/point/list")
    Flowable<TicketResult<List<PointListBean>>> getPointList(@Query(value = "type") int type, @Query(value = "date") String date, @Query("page") int page);

    @GET("/api/score/api/score/policy/list")
    Flowable<TicketResult<List<PointRuleBean>>> getPointRule();

    @GET("/api/score/api/score/my/point")
    Flowable<TicketResult<PointDetailBean>> getPointDetail();

    @GET("/api/score/api/score/mall/classify")
    Flowable<TicketResult<PointStoreIndexBean>> getClassify();

    /**
     * The caller builds the RequestBody, so its content and media type are fixed before this call.
     */
    @POST("/api/score/api/score/mall/couponList")
    Flowable<TicketResult<List<PointStoreBean>>> getCouponList(@Body RequestBody requestBody);

    @GET("/api/score/api/score/coupon/info")
    Flowable<TicketResult<PointStoreDetailBean>> getPointStoreDetail(@Query(value = "id") String couponId);

    @GET("/api/score/api/score/mall/orderList")
    Flowable<TicketResult<List<PointStoreOrderBean>>> orderList(@Query("page") int page);

    @GET("/api/score/api/score/mall/orderInfo")
    Flowable<TicketResult<PointStoreOrderDetailBean>> orderInfo(@Query(value = "orderId") String orderId);

    @POST("/api/score/api/score/mall/submitOrder")
    Flowable<TicketResult<JsonObject>> submitOrder(@Body RequestBody requestBody);

    @POST("/api/score/api/score/mall/orderStatus")
    Flowable<TicketResult<JsonObject>> getOrderStatus(@Body RequestBody requestBody);

    @GET("/api/score/api/coupon/user/couponList")
    Flowable<TicketResult<CouponListBean>> couponList(@Query(value = "couponValid") int couponValid, @Query("page") int page);

    @POST("/api/score/api/coupon/scan/qrcode")
    Flowable<TicketResult<ScanQrcodeBean>> applyCoupon(@Body RequestBody requestBody);

    /**
     * Uses the same path as couponList(int, int) with a timestamp query added; as a primitive long
     * it is always sent.
     */
    @GET("/api/score/api/coupon/user/couponList")
    Flowable<TicketResult<CouponListBean>> couponList(@Query(value = "couponValid") int couponValid, @Query("page") int page, @Query(value = "timestamp") long timestamp);

    @GET("/api/score/api/coupon/use/range")
    Flowable<TicketResult<UseRangeBean>> range(@Query(value = "id") String couponId);

    /**
     * Uses the raw TicketResult type, so no payload type is declared for this response.
     */
    @GET("/api/score/api/msg/change/status")
    Flowable<TicketResult> setMessageStatus(@Query(value = "id") String id);

    /**
     * The body bean is serialized by the converter the Retrofit instance is built with. The hotel
     * method at the end of this interface shares this name and is chosen when a
     * UseHotelCouponPostBean is passed.
     */
    @POST("/api/score/api/coupon/order/couponList")
    Flowable<TicketResult<List<CouponUseBean>>> getUseCouponList(@Body UseCouponPostBean bean);

    @POST("/api/score/api/coupon/activity/checkCoupon")
    Flowable<TicketResult<JsonObject>> checkCoupon(@Body CheckCouponPostBean bean);


    /**
     * Posts to the same path as getOrderStatus, but sends the id as a qrcodeId query parameter
     * with no body. It parses the payload as QrCodeBean instead of JsonObject.
     */
    @POST("/api/score/api/score/mall/orderStatus")
    Flowable<TicketResult<QrCodeBean>> verifyQrcodeStatus(@Query(value = "qrcodeId") String qrcode);

    @GET("/api/score/api/roomvoucher/user/voucherList")
    Flowable<TicketResult<HotelCouponListBean>> HotelCouponList(@Query(value = "voucherValid") int couponValid, @Query("page") int page);

    @GET("/api/score/api/roomvoucher/user/voucherList")
    Flowable<TicketResult<HotelCouponListBean>> HotelCouponList(@Query(value = "voucherValid") int couponValid, @Query("page") int page, @Query(value = "timestamp") long timestamp);


    @GET("/api/score/api/roomvoucher/qrcode/status")
    Flowable<TicketResult<JsonObject>> getScanStatus(@Query(value = "voucherId") String id);

    @GET("/api/score/api/roomvoucher/status/check")
    Flowable<TicketResult<JsonObject>> getVoucherStatus(@Query(value = "voucherId") String id,
                                                        @Query(value = "actionType") int actionType);

    @GET("/api/score/api/roomvoucher/use/range")
    Flowable<TicketResult<HotelRangeBean>> getRange(@Query(value = "voucherId") String id);


    @GET("/api/score/api/roomvoucher/share/friend/list")
    Flowable<TicketResult<List<HotelFriendBean>>> getFriendList(@Query("voucherId") String voucherId);

    @POST("/api/score/api/roomvoucher/share/friend/revoke")
    Flowable<TicketResult<JsonObject>> postShareBack(@Body RequestBody requestBody);

    @POST("/api/score/api/roomvoucher/share/friend")
    Flowable<TicketResult> sharFriend(@Body RequestBody requestBody);

    /**
     * This is the only endpoint here under the anybussmall prefix rather than score; it still
     * parses into TicketResult.
     */
    @POST("/api/anybussmall/api/lodges/orders/verify_order_total_prices.json")
    Flowable<TicketResult<HotelVerifyRoomBean>> verifyOrderTotalPrices(@Body HotelVerifyPricePostBean bean);

    /**
     * Overloads getUseCouponList by body type: a UseHotelCouponPostBean argument selects this
     * voucher list endpoint.
     */
    @POST("/api/score/api/roomvoucher/order/voucherList")
    Flowable<TicketResult<HotelCouponListBean>> getUseCouponList(@Body UseHotelCouponPostBean bean);

}
