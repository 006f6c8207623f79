/*
 * Declares the Retrofit HTTP endpoints for activities, tickets, partners, orders, coupons,
 * comments, refunds and file upload, each returning an RxJava Flowable that emits the decoded
 * response. GET methods send their arguments as query parameters and POST methods send one body
 * object, except uploadFile, which posts multipart parts. Every call but uploadFile wraps its
 * response in TicketResult, some with no type argument or a raw JsonArray, which leaves the caller
 * to read the payload. Several paths are declared more than once, with overloads that send
 * different query sets to the same endpoint.
 */
package com.talrolor.ticket.api;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.model.UpLoadEntity;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.ticket.bean.ActivityBaseBean;
import com.talrolor.ticket.bean.ActivityItemBean;
import com.talrolor.ticket.bean.BaseValueBean;
import com.talrolor.ticket.bean.CommentBean;
import com.talrolor.ticket.bean.CommentEditBody;
import com.talrolor.ticket.bean.CommentEditCondition;
import com.talrolor.ticket.bean.ListHeaderBean;
import com.talrolor.ticket.bean.OrderBaseBean;
import com.talrolor.ticket.bean.OrderInfoBean;
import com.talrolor.ticket.bean.PartnerListBean;
import com.talrolor.ticket.bean.PartnersBean;
import com.talrolor.ticket.bean.QrCodeBean;
import com.talrolor.ticket.bean.RecordBean;
import com.talrolor.ticket.bean.RefundBean;
import com.talrolor.ticket.bean.RefundRuleBean;
import com.talrolor.ticket.bean.TicketBean;
import com.talrolor.ticket.bean.TicketPocketBean;
import com.talrolor.ticket.bean.TicketPocketInfoBean;
import com.talrolor.ticket.ui.book.bean.ConfirmOrderData;
import com.talrolor.ticket.ui.book.bean.ConfirmOrderDataParam;
import com.talrolor.ticket.ui.comment.bean.ContractBean;
import com.talrolor.ticket.ui.coupon.use.bean.CheckCouponParam;
import com.talrolor.ticket.ui.coupon.use.bean.CheckCouponResponse;
import com.talrolor.ticket.ui.coupon.use.bean.UseCouponBean;
import com.talrolor.ticket.ui.detail.bean.CollectionData;
import com.talrolor.ticket.ui.detail.bean.DetailBean;
import com.talrolor.ticket.ui.order.bean.CancelLockBean;
import com.talrolor.ticket.ui.order.bean.CancelOrderParam;
import com.talrolor.ticket.ui.order.bean.StayBean;
import com.talrolor.ticket.ui.order.bean.SubmitOrderParam;
import com.talrolor.ticket.ui.order.bean.SubmitResponseBean;
import com.talrolor.ticket.ui.partners.bean.PostCheckPartners;
import com.talrolor.ticket.ui.partners.bean.PostDelete;
import com.talrolor.ticket.ui.partners.bean.PostPartners;
import com.talrolor.ticket.ui.refund.bean.CheckRefundData;
import com.talrolor.ticket.ui.refund.bean.PostRefundData;
import com.talrolor.ticket.ui.refund.bean.RefundAmountBean;
import com.google.gson.JsonArray;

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

public interface TicketApi {

    @GET("/api/bussfun/api/fun/activityIndexData")
    Flowable<TicketResult<ListHeaderBean>> getActivityIndex();

    /**
     * Filter form of the activity list: time and category condition ids plus a date, with page and
     * size. Retrofit leaves out a query parameter whose String value is null, so a caller can pass
     * null for filters it does not use.
     */
    @GET("/api/bussfun/api/fun/getActivityListByCon")
    Flowable<TicketResult<List<ActivityItemBean>>> getActivityList(@Query("timeConditionId") String timeConditionId,
                                                                   @Query("categoryConditionId") String categoryConditionId,
                                                                   @Query("date") String date,
                                                                   @Query("page") int page,
                                                                   @Query("size") int size);

    /**
     * Keyword search against the same path as the filter overload; only searchKeyword, page and
     * size are sent, and Java picks this overload by its three-argument signature.
     */
    @GET("/api/bussfun/api/fun/getActivityListByCon")
    Flowable<TicketResult<List<ActivityItemBean>>> getActivityList(@Query("searchKeyword") String searchKeyword,
                                                                   @Query("page") int page,
                                                                   @Query("size") int size);

    /**
     * History list on the same path, selected by an int status; being a primitive, status is
     * always sent, unlike the nullable String filters.
     */
    @GET("/api/bussfun/api/fun/getActivityListByCon")
    Flowable<TicketResult<List<ActivityItemBean>>> getActivityHistoryList(@Query("page") int page,
                                                                          @Query("size") int size,
                                                                          @Query("status") int status);

    /**
     * Same as the history list above but adds a search keyword before the paging values.
     */
    @GET("/api/bussfun/api/fun/getActivityListByCon")
    Flowable<TicketResult<List<ActivityItemBean>>> getActivityHistoryList(@Query("searchKeyword") String searchKeyword,
                                                                          @Query("page") int page,
                                                                          @Query("size") int size,
                                                                          @Query("status") int status);

    @GET("/api/bussfun/api/fun/getActivityDetail")
    Flowable<TicketResult<DetailBean>> getActivityDetail(@Query("id") String id);

    /**
     * Untyped TicketResult: the calendar payload's shape is not declared here, so the caller
     * decodes it.
     */
    @GET("/api/bussfun/api/fun/getFunSessionCalendar")
    Flowable<TicketResult> getFunSessionCalendar(@Query("id") String id);

    /**
     * Tickets for one activity id and one session id, both sent as query parameters.
     */
    @GET("/api/bussfun/api/fun/getTicketList")
    Flowable<TicketResult<List<TicketBean>>> getTicketList(@Query("id") String id,
                                        @Query("sessionId") String sessionId);

    /**
     * Posts the same ConfirmOrderDataParam body used by getConfirmOrderData and couponList, so one
     * filled-in param object can drive all three calls.
     */
    @POST("/api/bussfun/api/fun/getRefundRuleByTicketList")
    Flowable<TicketResult<RefundRuleBean>> getRefundRuleByTicketList(@Body ConfirmOrderDataParam param);

    /**
     * Month-wide activity calendar keyed by a yearMonth string; the response type is left untyped.
     */
    @GET("/api/bussfun/api/fun/getActivityCalendar")
    Flowable<TicketResult> getActivityCalendar(@Query("yearMonth") String yearMonth);

    @GET("/api/bussfun/api/fun/getSessionList")
    Flowable<TicketResult<List<RecordBean>>> getSessionList(@Query("id") String id, @Query("date") String date);

    @POST("/api/bussfun/api/fun/getConfirmOrderData")
    Flowable<TicketResult<ConfirmOrderData>> getConfirmOrderData(@Body ConfirmOrderDataParam param);


    @GET("/api/bussfun/api/fun/getPartners")
    Flowable<TicketResult<PartnerListBean>> getPartners();

    /**
     * Saving sends a PostPartners body and returns the stored PartnersBean, while updatePartner
     * sends a PartnersBean and returns an untyped result.
     */
    @POST("/api/bussfun/api/fun/savePartner")
    Flowable<TicketResult<PartnersBean>> savePartner(@Body PostPartners partner);

    @POST("/api/bussfun/api/fun/updatePartner")
    Flowable<TicketResult> updatePartner(@Body PartnersBean partner);

    /**
     * Submits the order body and returns a SubmitResponseBean; cancelOrder and cancelLockSeat
     * below take their own param types.
     */
    @POST("/api/bussfun/api/fun/submitOrder")
    Flowable<TicketResult<SubmitResponseBean>> submitOrder(@Body SubmitOrderParam param);

    /**
     * Ticket pocket paging sends only page and an int isHistoryTicket flag; no size parameter is
     * sent, unlike the activity lists.
     */
    @GET("/api/bussfun/api/fun/getTicketPocketList")
    Flowable<TicketResult<List<TicketPocketBean>>> getTicketPocketList(@Query("page") int page, @Query("isHistoryTicket") int isHistoryTicket);

    /**
     * Identity document types (ID card, passport ...) a partner can be registered with.
     */
    @GET("/api/bussfun/api/fun/getIdType")
    Flowable<TicketResult<JsonArray>> getidtype();

    @GET("/api/bussfun/api/fun/getMemberIdentity")
    Flowable<TicketResult<List<BaseValueBean>>> getMemberIdentity();

    @GET("/api/bussfun/api/fun/getTicketPocketInfo")
    Flowable<TicketResult<TicketPocketInfoBean>> getTicketPocketInfo(@Query("ticketPocketId") String ticketPocketId);

    /**
     * Check progress comes back as a raw JsonArray, page by page, for one ticket pocket id.
     */
    @GET("/api/bussfun/api/fun/getTicketCheckProgress")
    Flowable<TicketResult<JsonArray>> ticketCheckProgress(@Query("ticketPocketId") String ticketPocketId, @Query("page") int page);

    @POST("/api/bussfun/api/fun/delPartnerById")
    Flowable<TicketResult> delPartnerById(@Body PostDelete paramsData);

    /**
     * Coupon calls use the /api/score path prefix rather than /api/bussfun; the request body is
     * the same ConfirmOrderDataParam as the order confirmation call.
     */
    @POST("/api/score/api/coupon/order/couponList")
    Flowable<TicketResult<List<UseCouponBean>>> couponList(@Body ConfirmOrderDataParam param);

    @POST("/api/score/api/coupon/activity/checkCoupon")
    Flowable<TicketResult<CheckCouponResponse>> checkCoupon(@Body CheckCouponParam param);

    @POST("/api/bussfun/api/fun/order/cancel")
    Flowable<TicketResult> cancelOrder(@Body CancelOrderParam param);

    @POST("/api/bussfun/api/fun/cancelLockSeat")
    Flowable<TicketResult> cancelLockSeat(@Body CancelLockBean param);

    /**
     * Activities a coupon applies to, paged by page with the coupon id; no size is sent.
     */
    @GET("/api/score/api/coupon/activityList")
    Flowable<TicketResult<List<ActivityItemBean>>> activityList(@Query("page") int page, @Query("couponId") String couponId);

    @POST("/api/bussfun/api/fun/collectActivity")
    Flowable<TicketResult> collectActivity(@Body CollectionData param);

    @POST("/api/bussfun/api/fun/validPartnerCheckInHotel")
    Flowable<TicketResult> validPartnerCheckInHotel(@Body PostCheckPartners param);

    /**
     * Takes a prebuilt okhttp RequestBody, so the caller chooses both the content and its media
     * type instead of a bean being serialized.
     */
    @POST("/api/bussfun/api/fun/order/delete")
    Flowable<TicketResult> deleteOrder(@Body RequestBody body);

    @GET("/api/bussfun/api/fun/order/getCancelNote")
    Flowable<TicketResult> getCancelNote(@Query("orderId") String orderId);

    /**
     * Comment form settings for an activity id, decoded into CommentEditCondition; the filled form
     * is posted separately as a CommentEditBody by saveOrUpdateUserComment.
     */
    @GET("/api/bussfun/api/fun/getCommentScoreItem")
    Flowable<TicketResult<CommentEditCondition>> getCommentScoreItem(@Query("id") String id);

    @POST("/api/bussfun/api/fun/saveOrUpdateUserComment")
    Flowable<TicketResult> saveOrUpdateUserComment(@Body CommentEditBody body);

    /**
     * Multipart upload under the /api/communitys path: type is sent as a named part and file as a
     * prebuilt MultipartBody.Part carrying its own name. Its response uses Result rather than
     * TicketResult, so it is read through a different wrapper type.
     */
    @POST("/api/communitys/chatrooms/file_upload")
    @Multipart
    Flowable<Result<UpLoadEntity>> uploadFile(@Part("type") RequestBody type,
                                              @Part MultipartBody.Part file);

    @GET("/api/bussfun/api/fun/order/info")
    Flowable<TicketResult<OrderInfoBean>> getOrderInfo(@Query("id") String id);

    @GET("/api/bussfun/api/fun/getOrderClassify")
    Flowable<TicketResult<List<BaseValueBean>>> getOrderClassify();

    @GET("/api/bussfun/api/fun/order/list")
    Flowable<TicketResult<List<OrderBaseBean>>> getOrderList(@Query("orderStatus")String orderStatus, @Query("page")int page);

    @GET("/api/bussfun/api/fun/getCommentFilterCon")
    Flowable<TicketResult> getCommentFilterCon(@Query("id") String id);

    @POST("/api/bussfun/api/fun/informComment")
    Flowable<TicketResult> informComment(@Body ContractBean param);

    /**
     * The Java parameter activityId is sent under the query name id; typeId and page go out under
     * their own names.
     */
    @GET("/api/bussfun/api/fun/getCommentByCon")
    Flowable<TicketResult<List<CommentBean>>> getCommentByCon(@Query("id") String activityId,
                                                          @Query("typeId") String typeId,
                                                          @Query("page") int page);

    @GET("/api/bussfun/api/fun/getRefundInfoData")
    Flowable<TicketResult<RefundBean>> getRefundInfoData(@Query("orderId") String orderId);

    /**
     * Two overloads of the hot list on one path: this one sends no parameters, the next adds an
     * orderId query.
     */
    @GET("/api/bussfun/api/fun/hotActivityList")
    Flowable<TicketResult<List<ActivityBaseBean>>> hotActivityList();

    @GET("/api/bussfun/api/fun/hotActivityList")
    Flowable<TicketResult<List<ActivityBaseBean>>> hotActivityList(@Query("orderId") String orderId);

    @POST("/api/bussfun/api/fun/delMyComment")
    Flowable<TicketResult> delMyComment(@Body ContractBean body);

    /**
     * Returns a RefundAmountBean for a CheckRefundData body; the refund itself is applied by
     * applyUnsubscribeTicket with a PostRefundData body.
     */
    @POST("/api/bussfun/api/fun/culRefundAmount")
    Flowable<TicketResult<RefundAmountBean>> culRefundAmount(@Body CheckRefundData orderInfoBean);

    /**
     * The argument named id is sent under the query name qrcodeId.
     */
    @GET("/api/bussfun/api/fun/verifyQrcodeStatus")
    Flowable<TicketResult<QrCodeBean>> verifyQrcodeStatus(@Query("qrcodeId")String id);

    @POST("/api/bussfun/api/fun/applyUnsubscribeTicket")
    Flowable<TicketResult> applyUnsubscribeTicket(@Body PostRefundData postRefundData);

    /**
     * Hotel recommendation data comes from the /api/anybussmall path prefix, outside the bussfun
     * service used by most calls.
     */
    @GET("/api/anybussmall/api/lodges/hotel/recommendList")
    Flowable<TicketResult<StayBean>> getStayData();
}
