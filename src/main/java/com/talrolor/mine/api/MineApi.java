/*
 * Declares the Retrofit endpoints behind the personal-centre screens: collections, score messages,
 * coupon count, profile edits, phone change, device check, file upload, card bag, WeChat bind and
 * unbind, account deletion and point rules. Each method returns a cold Flowable, so no request is
 * sent until something subscribes, and each new subscription sends the request again. Responses
 * arrive in one of two envelopes, Result or TicketResult. CardBagModel builds the interface
 * through Networks for a Result call and through TicketNetWork for a TicketResult call.
 */
package com.talrolor.mine.api;

import com.talrolor.filter.bean.FilterEntity;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.model.UpLoadEntity;
import com.talrolor.library.model.WeChatBean;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.mine.bean.BindWxTips;
import com.talrolor.mine.bean.CardBagBean;
import com.talrolor.mine.bean.CollectBean;
import com.talrolor.mine.bean.LogOutDescBean;
import com.talrolor.mine.bean.MessageBean;
import com.talrolor.mine.bean.MessageTabBean;
import com.talrolor.mine.bean.ModifBean;
import com.talrolor.mine.bean.NumberBean;
import com.talrolor.mine.bean.OrderTabBean;
import com.talrolor.mine.bean.PoliceBean;
import com.talrolor.mine.bean.ProductBean;
import com.talrolor.mine.bean.PointRuleBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import face.bean.VerifyDeviceBean;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface MineApi {
    /**
     * 我的订单tab
     *
     * @return
     */
    @GET("/api/takeout/api/homes/users/getMyOrderMenus")
    Flowable<TicketResult<List<OrderTabBean>>> getMyOrderMenus();

    /**
     * Shares its type and page query parameters with getCollectionListByType, but uses a different
     * path and decodes into Result instead of TicketResult. The two are not interchangeable: they
     * must be built on the client that matches their envelope. Both ints are always sent,
     * including zero.
     */
    @GET("/api/personals/user_collects.json")
    Flowable<Result<List<CollectBean>>> getCollectList(@Query("type") int type, @Query("page") int page);

    /**
     * apiVersion goes out as the api_version query parameter. If it is null, Retrofit leaves the
     * parameter out of the URL entirely.
     */
    @GET("/api/personals/user_collects/tags.json")
    Flowable<Result<List<FilterEntity.SearchTitlesBean>>> getCollectTypeList(@Query("api_version") String apiVersion);

    /**
     * 我的收藏列表
     *
     * @param page
     * @return
     */
    @GET("/api/bussfun/api/fun/getMyCollectList")
    Flowable<TicketResult<JsonArray>> getMyCollectList(@Query("page") int page);

    /**
     * 按类型获取收藏列表
     *
     * @param page
     * @return
     */
    @GET("/api/takeout/api/homes/my/collectList")
    Flowable<TicketResult<List<CollectBean>>> getCollectionListByType(@Query("type") int type, @Query("page") int page);


    /**
     * 积分中心消息
     *
     * @return
     */
    @GET("/api/score/api/msg/list")
    Flowable<TicketResult<List<MessageBean>>> getMessageList(@Query("id") String id,
                                                             @Query("page") int page);

    /**
     * 修改消息已读状态
     *
     * @return
     */
    @GET("/api/score/api/msg/change/status")
    Flowable<TicketResult> setMessageStatus(@Query("id") String id);

    /**
     * Overload of setMessageStatus that requests the same path with no id query parameter at all.
     * Which messages the server then marks is decided server-side.
     */
    @GET("/api/score/api/msg/change/status")
    Flowable<TicketResult> setMessageStatus();
    /**
     * 积分中心消息tab
     *
     * @return
     */
    @GET("/api/score/api/msg/type/list")
    Flowable<TicketResult<List<MessageTabBean>>> getMessageTab();

    /**
     * 我的酒店收藏列表
     *
     * @param page
     * @return
     */
    @GET("/api/anybussmall/api/lodges/hotel/get_my_hotel_collects.json")
    Flowable<TicketResult<List<CollectBean>>> get_my_hotel_collects(@Query("page") int page);

    /**
     * 我的信息-警务通
     *
     * @return
     */
    @GET("/api/takeout/api/homes/my/policeList")
    Flowable<TicketResult<List<PoliceBean>>> get_police_list();

    /**
     * 我的信息-商城商品收藏列表
     *
     * @param page
     * @return
     */
    @GET("/api/anybussmall/api/malls/product/getMyCollectList")
    Flowable<TicketResult<List<ProductBean>>> getProductCollectList(@Query("page") int page);

    /**
     * 我的信息-卡包-优惠券数量
     *
     * @return
     */
    @GET("/api/score/api/coupon/new/coupon/num")
    Flowable<TicketResult<NumberBean>> get_coupon_count();
    // JSON格式修改个人信息
    @PUT("/api/customer/api/personals/users/id")
    Flowable<TicketResult> modifyInfo(@Body ModifBean bean);

    /**
     * 更换手机号-验证旧手机号
     *
     * @param body
     * @return
     */
    @POST("/api/customer/api/personals/users/verification_old_phone")
    Flowable<TicketResult> updatePhone(@Body RequestBody body);
    /**
     * 更换手机号-获取旧手机验证码
     *
     * @param body
     * @return
     */
    @POST("/api/customer/api/personals/users/change_phone_send_old_code")
    Flowable<TicketResult> send_code_updatePhone(@Body RequestBody body);
    /**
     * 获取新手机验证码
     *
     * @param body
     * @return
     */
    @POST("/api/customer/api/personals/users/change_phone_send_new_code")
    Flowable<TicketResult> change_phone_send_new_code(@Body RequestBody body);
    /**
     * 验证新手机号
     *
     * @param body
     * @return
     */
    @POST("/api/customer/api/personals/users/verification_new_phone")
    Flowable<TicketResult> verification_new_phone(@Body RequestBody body);

    /**
     * 验证设备
     *
     * @param body
     * @return
     */
    @POST("/api/customer/api/identity/verifyDevice")
    Flowable<TicketResult<VerifyDeviceBean>> verifyDevice(@Body RequestBody body);
    /**
     * 多图上传
     *
     * @param body
     * @return
     */
    @Multipart
    @POST("/api/communitys/chatrooms/file_upload")
    Flowable<Result<UpLoadEntity>> uploadFile(@Part List<MultipartBody.Part> body);
    /**
     * 我的卡包列表
     *
     * @param api_version
     * @return
     */
    @GET("/api/personals/users/my_card_bag")
    Flowable<Result<List<CardBagBean>>> getCardBag(@Query("api_version") String api_version);

    /**
     * 获取字体大小设置的显示状态
     *
     * @return
     */
    @GET("/api/customer/api/personals/users/getFontSizeShowStatus")
    Flowable<TicketResult<JsonObject>> getFontSizeShowStatus();
    
    /**
     * 微信授权获取相关信息
     *
     * @param body
     * @return
     */
    @POST("/api/customer/api/commons/wechats/get_openid_unionid")
    Flowable<TicketResult<WeChatBean>> get_openid_unionid(@Body RequestBody body);

    /**
     * 绑定微信账号
     *
     * @param body
     * @return
     */
    @POST("/api/customer/api/personals/users/bind_wx")
    Flowable<TicketResult> bind_wx(@Body RequestBody body);

    /**
     * 解绑之前发送获取验证码
     *
     * @param body
     * @return
     */
    @POST("/api/customer/api/personals/users/un_bind_wx_send_code")
    Flowable<TicketResult> un_bind_wx_send_code(@Body RequestBody body);

    /**
     * 解绑微信账号
     *
     * @param body
     * @return
     */
    @POST("/api/customer/api/personals/users/un_bind_wx")
    Flowable<TicketResult> un_bind_wx(@Body RequestBody body);

    /**
     * 获取微信绑定提示文
     *
     * @return TicketResult<BindWxTips>
     */
    @GET("/api/customer/api/personals/users/un_bind_wx_tips")
    Flowable<TicketResult<BindWxTips>> un_bind_wx_tips();

    /**
     * 获取注销账号窗口文案
     *
     * @return TicketResult<LogOutDescBean>
     */
    @GET("/api/customer/api/personals/users/get_delete_user_info.json")
    Flowable<TicketResult<LogOutDescBean>> getLogOutDesc();

    /**
     * 发送验证码
     *
     * @param body
     * @return TicketResult
     */
    @POST("/api/customer/api/personals/users/send_delete_user_code.json")
    Flowable<TicketResult> sendLoginCode(@Body RequestBody body);

    /**
     * 提交验证码进行注销
     *
     * @param body
     * @return TicketResult<JsonObject>
     */
    @POST("/api/customer/api/personals/users/delete_user.json")
    Flowable<TicketResult<JsonObject>> logout(@Body RequestBody body);

    /** The point rules, as the earlier point screens (mine.ui.point) read them. */
    @GET("/api/score/api/score/policy/list")
    Flowable<TicketResult<List<PointRuleBean>>> getPointRule();
}
