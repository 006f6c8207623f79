/*
 * Declares the Retrofit endpoints for bus QR-code passengers: fetch all passengers together with a
 * size cap, fetch the newest scanned passengers, save a scanned passenger, and read the current
 * user's identities. Every call returns an RxJava 2 Flowable. The paths start with "/", so
 * Retrofit resolves them from the host root.
 */
package com.talrolor.bus.service;

import com.talrolor.bus.service.bean.ByBusUserBean;
import com.talrolor.bus.service.bean.MyEfficientIdentityBean;
import com.talrolor.bus.service.bean.PassengerBean;
import com.talrolor.bus.service.bean.PostData;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ByBusApi {

    /**
     * 获取全部乘客
     */
    @GET("/api/traffics/bus_qrcodes/get_all_passengers.json")
    Flowable<Result<PassengerBean>> getUserList(@Query("bus_qrcode_id") String bus_qrcode_id,@Query("license_num") String license_num);

    /**
     * Takes no parameters, and its result uses the TicketResult wrapper instead of Result.
     */
    @GET("/api/bussfun/api/code/pay/queryMyEfficientIdentity")
    Flowable<TicketResult<MyEfficientIdentityBean>> queryMyIdentity();

    /**
     * 保存扫码乘客信息
     */
    @POST("/api/traffics/bus_qrcodes/save_bus_scan_qrcod_passenger.json")
    Flowable<Result> save_bus_scan_qrcod_passenger(@Body PostData postData);

    /**
     * 查询最新乘客
     */
    @POST("/api/traffics/bus_qrcodes/get_bus_scan_qrcode_latest_passengers.json")
    Flowable<Result<List<ByBusUserBean>>> queryUserList(@Body RequestBody requestBody);
}
