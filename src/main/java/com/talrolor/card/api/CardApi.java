/*
 * Declares the card service's HTTP endpoints for a Retrofit client: QR pay codes, card details and
 * records, binding, recharge, withdrawal, registration and key lists. Each method returns an
 * RxJava Flowable, so no request is sent until it is subscribed. @Query arguments are appended to
 * the URL, while @Body objects such as CardRechargePostBean are serialized into the request body
 * by the configured converter. Responses come wrapped in Result or, for the /api/customer paths,
 * TicketResult. Payloads typed as JsonObject are left for callers to read field by field, and raw
 * Result types carry no typed payload.
 */
package com.talrolor.card.api;

import com.talrolor.card.bean.CardDescBean;
import com.talrolor.card.bean.CardRechargePostBean;
import com.talrolor.card.bean.CashDetermineEntity;
import com.talrolor.card.bean.ElevatorBean;
import com.talrolor.card.bean.KeyCardBean;
import com.talrolor.card.bean.PayCodeBean;
import com.talrolor.card.bean.RecordBean;
import com.talrolor.card.bean.RecordDetailBean;
import com.talrolor.card.bean.RegisterECardEntity;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.model.WeChatBean;
import com.talrolor.library.ticket.net.TicketResult;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit generates the implementation. Paths starting with "/" resolve against the host root of
 * the base URL and discard its path, while get_subcards, which has no leading slash, resolves
 * relative to the base URL's path.
 */
public interface CardApi {
    /**
     * Interface fields are implicitly public static final; find_qrcode_paycode takes its
     * api_version as a parameter instead of reading this field.
     */
    String API_VERSION = "2.0";

    //获取二维码
    @POST("/api/commons/common_user_cards/generate_qrcode_paycode.json")
    Flowable<Result<JsonObject>> get_qrcode(@Query("card_no") String card_no);

    //获取卡明细
    @GET(" /api/personals/users/my_card_detailed.json")
    Flowable<Result<JsonObject>> get_cardDetail(@Query("id") String id);

    //根据主卡号码获取副卡信息  参数：主卡号码
    @GET("api/commons/common_user_cards/get_subcards_by_maincard.json")
    Flowable<Result<JsonObject>> get_subcards(@Query("card_id") String card_id);

    //获取卡号信息
    @GET("/api/personals/users/my_card.json")
    Flowable<Result<JsonObject>> get_myCard();

    //绑定卡号
    @POST("/api/commons/users/bind_card.json")
    Flowable<Result<JsonObject>> bind_card(@Query("card_no") String card_no, @Query("id_no") String id_no, @Query("id_code") String id_code);

    //充值接口
    @POST("/api/commons/users/card_charge.json")
    Flowable<Result<JsonObject>> card_charge(@Body CardRechargePostBean postBean);

    //卡明细
    @GET("/api/personals/users/card_record.json")
    Flowable<Result<JsonObject>> card_record(@Query("card_id") String card_id, @Query("lvyun_card_id") String lvyun_card_id, @Query("page") int page);

    //绑定助赚卡
    @POST("/api/commons/user_cards/dzk_active.json")
    Flowable<Result> dzk_active(@Query("card_no") String cardNo, @Query("card_id") String cardNo1);

    //助赚卡注册
    @POST("/api/commons/user_cards/dzk_register")
    Flowable<Result> registerECard(@Body RegisterECardEntity body);

    //验证码
    @POST("/api/commons/send_sms/dzk_register_code")
    Flowable<Result> getVerificationCode(@Query("phone") String phoneNum);

    //助赚卡介绍
    @GET("/api/commons/user_cards/dzk_register_info.json")
    Flowable<Result<CardDescBean>> getECardExplain();

    //订单支付中
    @POST("/api/commons/users/order_paying.json")
    Flowable<Result> order_paying(@Query("order_no") String orderNo);

    //提现
    @POST("/api/commons/user_cards/withdrawals.json")
    Flowable<Result> cashWithdrawal(@Body CashDetermineEntity body);

    //获取微信openid和unionid
    @POST("/api/customer/api/commons/wechats/get_openid_unionid")
    Flowable<TicketResult<WeChatBean>> get_openid_unionid(@Body RequestBody body);

    //获取二维码付款码信息
    @GET("/api/commons/common_user_cards/find_qrcode_paycode.json")
    Flowable<Result<PayCodeBean>> find_qrcode_paycode(@Query("api_version") String apiVersion, @Query("card_no") String card_no, @Query("qrcode_id") String qrcode_id);

    //钥匙卡列表
    @GET("/api/customer/api/wuyes/buildings/lekai_keys.json")
    Flowable<TicketResult<List<KeyCardBean>>> keyCardsList();

    //电梯钥匙列表
    @GET("/api/customer/api/wuyes/ladder/lekai_keys.json")
    Flowable<TicketResult<List<ElevatorBean>>> lekai_keys(@Query("page") int page);

    //卡记录详情
    @POST("/api/personals/users/one_card_record_details.json")
    Flowable<Result<RecordDetailBean>> one_card_record_details(@Body RecordBean postBody);

}
