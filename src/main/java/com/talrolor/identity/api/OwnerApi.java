/*
 * Declares Retrofit endpoints for owner features: property lists, friend management, manager
 * transfer, identity checks and landlord listings. Paths under /api/customer return TicketResult,
 * while paths under /api/sells return Result. Every method returns an RxJava Flowable, so no
 * request is sent until something subscribes.
 */
package com.talrolor.identity.api;

import com.talrolor.identity.bean.AddFriendBean;
import com.talrolor.identity.bean.FriendManageBean;
import com.talrolor.identity.bean.HouseBean;
import com.talrolor.identity.bean.HouseInfoBean;
import com.talrolor.identity.bean.HousingGetParam;
import com.talrolor.identity.bean.HousingInfoEntity;
import com.talrolor.identity.bean.HousingManageBean;
import com.talrolor.identity.bean.HousingSaveBean;
import com.talrolor.identity.bean.HousingTabBean;
import com.talrolor.identity.bean.PutHousingData;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.model.UpLoadEntity;
import com.talrolor.library.ticket.net.TicketResult;
import com.google.gson.JsonObject;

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

/**
 * 身份识别模块 api 接口
 */
public interface OwnerApi {

    /**
     * page and pageSize are sent as query parameters for paging the owner's properties.
     */
    @GET("/api/customer/api/owner/house/list")
    Flowable<TicketResult<List<HouseBean>>> house_list(@Query("page")int page,@Query("pageSize")int pageSize);

    /**
     * propertyId selects which property's service information is returned.
     */
    @GET("/api/customer/api/owner/house/server")
    Flowable<TicketResult<HouseInfoBean>> house_server(@Query("propertyId")String propertyId);

    @GET("/api/customer/api/owner/friend/manage")
    Flowable<TicketResult<FriendManageBean>> manage_friend(@Query("propertyId")String propertyId);

    /**
     * AddFriendBean is serialized as the JSON request body.
     */
    @POST("/api/customer/api/owner/friend/add")
    Flowable<TicketResult> add_friend(@Body AddFriendBean addFriendBean);

    /**
     * Takes a raw RequestBody, so the caller builds the body's content and media type itself.
     */
    @POST("/api/customer/api/owner/friend/remove")
    Flowable<TicketResult> remove_friend(@Body RequestBody body);

    /**
     * Takes a raw RequestBody like remove_friend.
     */
    @POST("/api/customer/api/owner/transfer/manager")
    Flowable<TicketResult> manager_friend(@Body RequestBody body);
    // 我的房源
    @GET("/api/sells/houses/get_landlord_house_card")
    Flowable<Result<HousingManageBean>> get_landlord_house_card(@Query("quanyu_house_identify_no")String quanyu_house_identify_no);
    // 获取编辑房源所需的信息
    @POST("/api/sells/houses/get_landlord_house_edit_info")
    Flowable<Result<HousingInfoEntity>> get_landlord_house_edit_info(@Body HousingGetParam housingGetParam);
    // 获取住宿形式和面积区间
    @GET("/api/sells/home_carousels/get_sell_tabs")
    Flowable<Result<List<HousingTabBean>>> get_sell_tabs();
    // 人身信息核验接口
    @GET("/api/customer/api/owner/getUserInfo")
    Flowable<TicketResult<JsonObject>> getUserInfo(@Query("idcardnumber")String idcardnumber);
    // 文件上传
    @Multipart
    @POST("/api/sells/houses/file_upload")
    Flowable<Result<UpLoadEntity>> uploadFile(@Part("type") RequestBody type, @Part MultipartBody.Part file);
    // 保存房源草稿
    @POST("/api/sells/houses/save_landlord_house_draft")
    Flowable<Result<JsonObject>> save_landlord_house_draft(@Body PutHousingData body);
    // 保存房源
    @POST("/api/sells/houses/save_landlord_house")
    Flowable<Result<HousingSaveBean>> save_landlord_house(@Body PutHousingData body);
    // 获取房源图片
    @GET("/api/sells/houses/get_house_img_by_minsu")
    Flowable<Result<List<String>>> get_house_img_by_minsu(@Query("property_num") String property_num,@Query("type") int type);

}
