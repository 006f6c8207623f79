/*
 * Declares Retrofit endpoints for identity codes and payment records under /api/bussfun. Each call
 * returns an RxJava Flowable wrapping a TicketResult.
 */
package com.talrolor.identity.api;

import com.talrolor.identity.bean.IdentityBean;
import com.talrolor.identity.bean.IdentityCodeBean;
import com.talrolor.identity.bean.RecordBean;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface IdentityApi {

    @GET("/api/bussfun/api/code/pay/queryMyIdentity")
    Flowable<TicketResult<List<IdentityBean>>> queryMyIdentity();

    /**
     * page and pageSize go into the query string, and the identityId selects whose records are
     * listed.
     */
    @GET("/api/bussfun/api/code/pay/queryPayRecord")
    Flowable<TicketResult<List<RecordBean>>> queryPayRecord(@Query("identityId") String identityId, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * Same paging parameters as queryPayRecord, but against the visitor record endpoint.
     */
    @GET("/api/bussfun/api/code/pay/queryVisitorPayRecord")
    Flowable<TicketResult<List<RecordBean>>> queryVisitorPayRecord(@Query("identityId") String identityId, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * Returns the nested Identity type directly rather than a list of IdentityBean.
     */
    @GET("/api/bussfun/api/code/pay/queryMyVisitorIdentity")
    Flowable<TicketResult<List<IdentityBean.Identity>>> getVisitorIdentity();

    /**
     * 我的身份识别码
     */
    @POST("/api/bussfun/api/code/pay/sendIdentityCode")
    Flowable<TicketResult> sendIdentityCode();

    /**
     * Fetches the code for one identity by id. Its status is then queried separately by qrCode.
     */
    @GET("/api/bussfun/api/code/pay/queryMyIdentityCode")
    Flowable<TicketResult<IdentityCodeBean>> queryMyIdentityCode(@Query("id") String id);
    @GET("/api/bussfun/api/code/pay/queryMyIdentityStatus")
    Flowable<TicketResult> queryMyIdentityStatus(@Query("qrCode") String qrCode);
    /**
     * The result is an untyped TicketResult, so callers read its payload without a declared data
     * type.
     */
    @GET("/api/bussfun/api/code/pay/queryPayStyle")
    Flowable<TicketResult> queryPayStyle(@Query("orderId") String orderId);
}
