package com.talrolor.activities.api;

import com.talrolor.activities.bean.ActivitiesConditionEntity;
import com.talrolor.activities.bean.ActivitiesConditionsEntity;
import com.cylato.entity.ActivitiesDetailEntity;
import com.talrolor.activities.bean.ActivitiesEntity;
import com.talrolor.activities.bean.ActivitiesMenusEntity;
import com.talrolor.activities.bean.ActivitiesOrderCommitBody;
import com.cylato.entity.ActivitiesOrderCommitEntity;
import com.cylato.entity.ActivitiesOrderRefundRulesEntity;
import com.talrolor.activities.bean.ActivitiesOrdersAfterSaleEntity;
import com.talrolor.activities.bean.ActivitiesOrdersDetailEntity;
import com.talrolor.activities.bean.ActivitiesOrdersRefundBody;
import com.cylato.entity.ActivitiesVerifyEntity;
import com.talrolor.activities.bean.AddParticipantsEntity;
import com.talrolor.activities.bean.PeriodoftimeEntity;
import com.talrolor.activities.bean.QrcodeUrlsBean;
import com.talrolor.activities.bean.VerifyCouponCodesBody;
import com.talrolor.activities.bean.VerifyCouponCodesEntity;
import com.talrolor.library.base.mvpframe.base.Result;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 活动列表api
 */
public interface ActivitiesApi {

    /**
     * 菜单
     */
    @GET("/api/organizes/menus.json")
    Flowable<Result<List<ActivitiesMenusEntity>>> activitiesMenus();

    /**
     * 获取菜单的活动列表
     */
    @GET("/api/organizes/activities.json")
    Flowable<Result<List<ActivitiesEntity>>> activities(@QueryMap Map<String, String> module);

    /**
     * 一级菜单搜索条件
     */
    @GET("/api/organizes/menus/get_search_conditions.json")
    Flowable<Result<List<ActivitiesConditionsEntity>>> activityCondition();

    /**
     * 活动详情接口
     */
    @GET("/api/organizes/activities/details.json")
    Flowable<Result<ActivitiesDetailEntity>> activitiesDetail(@Query("id") int module);

    /**
     * 下单页面备注条件
     */
    @GET("/api/organizes/activities/remark_options.json")
    Flowable<Result<List<ActivitiesConditionEntity>>> activitiesCondition(@Query("activity_id") int module);


    /**
     * 核实活动下单信息
     */
    @GET("/api/organizes/orders/review_order.json")
    Flowable<Result<ActivitiesVerifyEntity>> activitiesVerify(@Query("activity_id") int module);

    /**
     * 按月份获取有活动的日期
     */
    @GET("/api/organizes/activities/activity_dates_by_month.json")
    Flowable<Result<List<String>>> activity_dates_by_month(@Query("year_month") String year_month);


    /**
     * 按月份获取活动时间段
     */
    @GET("/api/organizes/activities/activity_times_by_month.json")
    Flowable<Result<List<PeriodoftimeEntity>>> periodoftime(@Query("activity_id") int module, @Query("year_month") String year_month);

    /**
     * 添加参加人
     */
    @GET("/api/organizes/activities/partner_relations.json")
    Flowable<Result<AddParticipantsEntity>> addParticipants(@Query("activity_id") int module);


    /**
     * 提交活动下单信息
     */
    @POST("/api/organizes/orders")
    Flowable<Result<ActivitiesOrderCommitEntity>> activitiesCommit(@Body ActivitiesOrderCommitBody activitiesOrderCommitBody);


    /**
     * 删除活动订单
     */
    @POST("/api/organizes/orders/delete_order")
    Flowable<Result> activitiesDeleteOrders(@Query("order_id") int module);


    /**
     * 取消活动订单
     */
    @POST("/api/organizes/orders/cancel")
    Flowable<Result> activitiesCancelOrders(@Query("order_id") int module);

    /**
     * 退款申请页面信息
     * order_id：订单id
     */
    @GET("/api/organizes/orders/get_apply_refund_page_info.json")
    Flowable<Result<ActivitiesOrdersAfterSaleEntity>> apply_refund_page_info(@Query("order_id") int order_id, @Query("id") int id);

    /**
     * 退款规则
     * order_id：订单id
     */
    @GET("/api/organizes/orders/refund_rules.json")
    Flowable<Result<ActivitiesOrderRefundRulesEntity>> activitiesOrderRefundRules(@Query("order_id") int order_id);

    /**
     * 退款原因
     */
    @GET("/api/organizes/activities/refund_reasons.json")
    Flowable<Result<ActivitiesOrdersAfterSaleEntity>> activitiesOrderAfterSale();

    /**
     * 退款请求
     */
    @POST("/api/organizes/orders/refund")
    Flowable<Result> activitiesOrderRefund(@Body ActivitiesOrdersRefundBody body, @Query("api_version") String api_version);

    /**
     * 活动订单详情
     * order_id：订单id
     */
    @GET("/api/organizes/orders/details.json")
    Flowable<Result<ActivitiesOrdersDetailEntity>> activitiesOrderDetail(@Query("order_id") int order_id, @Query("api_version") String api_version);

    /**
     * 验证券码接口
     */
    @POST("/api/organizes/orders/verify_coupon_codes.json")
    Flowable<Result<List<VerifyCouponCodesEntity>>> verifyCouponCodes(@Body VerifyCouponCodesBody body);

    /**
     * 获取二维码信息
     */
    @GET("/api/organizes/orders/get_member_one_qrcode.json")
    Flowable<Result<QrcodeUrlsBean>> get_member_one_qrcode(@Query("order_id") int order_id,
                                                           @Query("order_member_id") int order_member_id,
                                                           @Query("qrcode_type") int qrcode_type);
}
