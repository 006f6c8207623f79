/*
 * Declares the door-key HTTP endpoints as a Retrofit interface, each returning a Flowable whose
 * TicketResult wraps a typed payload, or carries no payload type where only the outcome matters.
 * Lookups use GET with query parameters, while add, rename, send and delete use POST with a body.
 * Sending by phone takes two calls: searchUserBeforeSendKey gives a SendKeyUserBean whose user_id
 * goes into the PostKeyByPhoneBean posted to sendKeyByPhone.
 */
package com.talrolor.bluetooth;

import com.talrolor.bluetooth.bean.BluetoothBean;
import com.talrolor.bluetooth.bean.DoorKeyDetailBean;
import com.talrolor.bluetooth.bean.OpenBean;
import com.talrolor.bluetooth.bean.OptionBean;
import com.talrolor.bluetooth.bean.PostDeviceBean;
import com.talrolor.bluetooth.bean.PostKeyByPhoneBean;
import com.talrolor.bluetooth.bean.PostRenameKeyBean;
import com.talrolor.bluetooth.bean.SendKeyUserBean;
import com.talrolor.bluetooth.bean.UserBean;
import com.talrolor.library.ticket.net.TicketResult;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface BluetoothApi {
    @GET("/api/customer/api/app/door/userKeyList")
    Flowable<TicketResult<List<BluetoothBean>>> getKeyList();

    @GET("/api/customer/api/app/door/keyDetail")
    Flowable<TicketResult<DoorKeyDetailBean>> keyDetail(@Query("user_key_id") String any_key_id);

    @POST("/api/customer/api/app/door/addDoor")
    Flowable<TicketResult> addDeviceAdmin(@Body PostDeviceBean postDeviceBean);

    @GET("/api/customer/api/app/door/sendKeyByPassword")
    Flowable<TicketResult<JsonObject>> sendKeyByPassword(@Query("device_id") String deviceId);

    @POST("/api/customer/api/app/door/renameKey")
    Flowable<TicketResult<DoorKeyDetailBean>> renameKey(@Body PostRenameKeyBean postRenameKeyBean);

    @GET("/api/customer/api/app/door/searchUserByKey")
    Flowable<TicketResult<List<UserBean>>> searchUserByKey(@Query("any_key_id") String any_key_id, @Query("page") int page);

    @GET("/api/customer/api/app/door/unlockRecord")
    Flowable<TicketResult<List<OpenBean>>> unlockRecord(@Query("user_key_id") String user_key_id, @Query("any_key_id") String any_key_id, @Query("page") int page);

    @GET("/api/customer/api/app/door/searchKeyRecordByUser")
    Flowable<TicketResult<List<OptionBean>>> searchKeyRecordByUser(@Query("id") String id, @Query("any_key_id") String any_key_id, @Query("page") int page);

    @GET("/api/customer/api/app/door/searchUserBeforeSendKey")
    Flowable<TicketResult<SendKeyUserBean>> searchUserBeforeSendKey(@Query("phone_number") String phone_number);

    @POST("/api/customer/api/app/door/sendKeyByPhone")
    Flowable<TicketResult> sendKeyByPhone(@Body PostKeyByPhoneBean postKeyByPhoneBean);

    @POST("/api/customer/api/app/door/delUserKey")
    Flowable<TicketResult> delUserKey(@Body RequestBody requestBody);
}
