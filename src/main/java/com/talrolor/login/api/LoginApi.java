/*
 * Retrofit declaration of the customer session, identity and WeChat endpoints the login module
 * calls. Each method returns a Flowable of TicketResult, sometimes wrapping a typed payload. The
 * models build each request, apply a scheduler transformer and hand the Flowable to a presenter to
 * subscribe. Some bodies are raw RequestBody JSON assembled by hand; others are bean objects
 * serialized by Retrofit's converter.
 */
package com.talrolor.login.api;

import com.talrolor.library.model.UserInfoEntity;
import com.talrolor.library.model.WeChatBean;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.login.bean.IndexBean;
import com.talrolor.login.bean.RegisEnglishBean;
import com.talrolor.login.bean.RegisterBean;
import com.talrolor.login.bean.WeChatRegisterBean;

import face.bean.VerifyDeviceBean;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface LoginApi {

    //检查能否发送验证码 type：1注册，3绑定手机
    @GET("/api/customer/api/sessions/check_send_code")
    Flowable<TicketResult> getSendCodeStatus(@Query("phone") String phone, @Query("type") int countType);

    /**
     * Overload of the check above that also sends the chosen country as query parameters; the
     * English registration model uses this form.
     */
    @GET("/api/customer/api/sessions/check_send_code")
    Flowable<TicketResult> getSendCodeStatus(@Query("phone") String phone, @Query("type") int countType, @Query("countryName") String countryName, @Query("countryPhoneCode") String countryPhoneCode);

    @POST("/api/customer/api/sessions/send_register_code")
    Flowable<TicketResult> send_register_code(@Body RequestBody code);

    @POST("/api/customer/api/sessions/register")
    Flowable<TicketResult<UserInfoEntity>> register(@Body RegisterBean registerBean);

    /**
     * Same register path as above, but the body is serialized from the English form bean, which is
     * built with the country name and dialing code as well.
     */
    @POST("/api/customer/api/sessions/register")
    Flowable<TicketResult<UserInfoEntity>> register(@Body RegisEnglishBean regisEnglishBean);

    //微信绑定手机验证码
    @POST("/api/customer/api/sessions/send_wechat_bind_code")
    Flowable<TicketResult> send_wechat_bind_code(@Body RequestBody code);

    //微信绑定手机号
    @POST("/api/customer/api/sessions/wx_bind")
    Flowable<TicketResult<UserInfoEntity>> wx_bind(@Body WeChatRegisterBean registerBean);


    //微信授权登录
    @POST("/api/customer/api/sessions/wechat_login")
    Flowable<TicketResult<UserInfoEntity>> wechat_login(@Body RequestBody body);


    @GET("/api/customer/api/identity/get_identity_url")
    Flowable<TicketResult<IndexBean>> get_identity_url();

    @POST("/api/customer/api/identity/verifyDevice")
    Flowable<TicketResult<VerifyDeviceBean>> verifyDevice(@Body RequestBody string);


    /**
     * Returns a WeChatBean, the type whose openid, unionid and avatar the bind flow later sends
     * back through wx_bind.
     */
    @POST("/api/customer/api/commons/wechats/get_openid_unionid")
    Flowable<TicketResult<WeChatBean>> get_openid_unionid(@Body RequestBody body);

    @POST("/api/customer/api/sessions/login")
    Flowable<TicketResult<UserInfoEntity>> login(@Body RequestBody body);

    @POST("/api/customer/api/sessions/send_login_code")
    Flowable<TicketResult> sendLoginCode(@Body RequestBody body);


}
