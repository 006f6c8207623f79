package com.talrolor.invitecar.api;

import com.talrolor.invitecar.entity.InviteDetailEntity;
import com.talrolor.invitecar.entity.InvitePostEntity;
import com.talrolor.invitecar.entity.InviteRecordEntity;
import com.talrolor.invitecar.entity.InviteResponseEntity;
import com.talrolor.invitecar.entity.InvitecarInstructionEntity;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit endpoints for vehicle and visitor invites; list results come back wrapped in
 * TicketResult.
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
     * The body is a raw RequestBody, so the caller builds the JSON itself.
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

}
