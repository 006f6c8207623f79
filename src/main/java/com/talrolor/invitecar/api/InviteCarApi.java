/*
 * Declares the Retrofit endpoints for vehicle and visitor invites as RxJava Flowables, in two
 * families. The customer paths answer in TicketResult and page with page and pageSize query
 * values. The wuyes invite-order paths answer in Result, identify orders by an integer order_id
 * and page with page alone. inviteRecord, inviteDetail, inviteOrder, inviteAgain and
 * invitecarInstruction are each overloaded across the two families, so the argument types decide
 * which endpoint a call reaches.
 */
package com.talrolor.invitecar.api;

import com.talrolor.invitecar.entity.HomestayEntity;
import com.talrolor.invitecar.entity.InviteDetailEntity;
import com.talrolor.invitecar.entity.InviteInfoEntity;
import com.talrolor.invitecar.entity.InviteOrderEntity;
import com.talrolor.invitecar.entity.InviteOrderStatusEntity;
import com.talrolor.invitecar.entity.InvitePostEntity;
import com.talrolor.invitecar.entity.InviteRecordEntity;
import com.talrolor.invitecar.entity.InviteResponseEntity;
import com.talrolor.invitecar.entity.InvitecarInstructionEntity;
import com.talrolor.invitecar.entity.PapersTypeEntity;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * No request is sent until a returned Flowable is subscribed, and each subscription issues its own
 * request. inviteHomestayRecord takes page_size as a String, so the caller supplies the value
 * exactly as it should appear in the query.
 */
public interface InviteCarApi {
    /**
     * 邀请记录接口
     */
    @GET("/api/customer/api/owner/car/vehicle_invite_list")
    Flowable<TicketResult<List<InviteRecordEntity>>> inviteRecord(@Query("propertyId") String prpertyId,@Query("keyWord") String keyWord, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * 邀请车辆信息
     */
    @GET("/api/customer/api/owner/car/vehicle_invite_detail")
    Flowable<TicketResult<List<InviteDetailEntity>>> inviteDetail(@Query("id") String id);

    /**
     * Takes a RequestBody built by the caller, who chooses its content type and encoding, and
     * declares no payload type in its TicketResult. Its Result counterpart further down works
     * differently: inviteAgain(5) sends order_id=5 as a query parameter instead of in a body.
     */
    @POST("/api/customer/api/owner/car/invite_again")
    Flowable<TicketResult> inviteAgain(@Body RequestBody body);

    /**
     * 邀请车辆相关信息
     */
    @GET("/api/customer/api/owner/get/invite_rules")
    Flowable<TicketResult<InvitecarInstructionEntity>> invitecarInstruction(@Query("inviteType") int inviteType);

    /**
     * 保存邀请车辆信息
     */
    @POST("/api/customer/api/owner/car/vehicle_invite_add")
    Flowable<TicketResult<InviteResponseEntity>> inviteOrder(@Body InvitePostEntity entity);

    /**
     * 邀请用户
     */
    @GET("/api/customer/api/owner/visitor/inviteRecord")
    Flowable<TicketResult<List<InviteRecordEntity>>> inviteUser(@Query("propertyId") String prpertyId,@Query("keyWord") String keyWord, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * 邀请用户详情
     */
    @GET("/api/customer/api/owner/visitor/inviteRecordDetail")
    Flowable<TicketResult<List<InviteDetailEntity>>> inviteUserDetail(@Query("id") String id);


    // Invite orders (owner, staff and homestay vehicle invites), answered in Result.

    /**
     * 邀请说明及邀请权限
     */
    @GET("/api/wuyes/parks/invite_orders/instruction.json")
    Flowable<Result<InvitecarInstructionEntity>> invitecarInstruction();

    /**
     * 邀请者类型及其身份卡
     */
    @GET("/api/wuyes/parks/invite_orders/invite_info.json")
    Flowable<Result<List<InviteInfoEntity>>> inviteInfo();

    /**
     * 新建邀请订单
     */
    @POST("/api/wuyes/parks/invite_orders.json")
    Flowable<Result<InviteResponseEntity>> inviteOrder(@Body InviteOrderEntity entity);

    /**
     * 再次邀请
     */
    @POST("/api/wuyes/parks/invite_orders/invite_again.json")
    Flowable<Result> inviteAgain(@Query("order_id") int order_id);

    /**
     * 邀请订单详情
     */
    @GET("/api/wuyes/parks/invite_orders/detail.json")
    Flowable<Result<InviteDetailEntity>> inviteDetail(@Query("order_id") int order_id);

    /**
     * 邀请记录
     */
    @GET("/api/wuyes/parks/invite_orders/records.json")
    Flowable<Result<List<InviteRecordEntity>>> inviteRecord(@Query("mobile") String mobile, @Query("page") int page);

    /**
     * 民宿车辆订单状态
     */
    @GET("/api/wuyes/parks/invite_orders/statuses.json")
    Flowable<Result<List<InviteOrderStatusEntity>>> inviteOrderStatus();

    /**
     * 民宿车辆订单（按状态）
     */
    @GET("/api/wuyes/parks/invite_orders/homestay_orders.json")
    Flowable<Result<List<InviteRecordEntity>>> inviteHomestayRecord(@Query("page_size") String page_size, @Query("status") int status, @Query("page") int page);

    /**
     * 取消订单
     */
    @POST("/api/wuyes/parks/invite_orders/cancel.json")
    Flowable<Result> inviteOrderCancel(@Query("order_id") int order_id);

    /**
     * 证件类型
     */
    @GET("/api/wuyes/parks/invite_orders/papers_types.json")
    Flowable<Result<List<PapersTypeEntity>>> getPapersType();

    /**
     * 民宿车辆入园：离园日期及单价
     */
    @GET("/api/wuyes/parks/invite_orders/homestay.json")
    Flowable<Result<HomestayEntity>> homestayData();
}
