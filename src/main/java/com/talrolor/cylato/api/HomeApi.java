/*
 * Declares the Retrofit endpoints for the home screen, search, the mine page, door opening, WeChat
 * login, version checks, adverts, hotels and region codes. Each method only describes a request; a
 * Retrofit instance creates the implementation, and the returned Flowable carries the response.
 * Responses come in one of two wrappers, TicketResult or Result, chosen per endpoint, so callers
 * must unwrap the right one. Several names are overloaded across different endpoints or query
 * sets, so the argument types a caller passes decide which request goes out.
 */
package com.talrolor.cylato.api;

import com.talrolor.cylato.model.CouponNumberBean;
import com.talrolor.cylato.model.HomeBean;
import com.talrolor.cylato.model.HomeDialogEntity;
import com.talrolor.cylato.model.KeyOpenPost;
import com.talrolor.cylato.model.KeyWordsBean;
import com.talrolor.cylato.model.KeyWordsEntity;
import com.talrolor.cylato.model.MeNormalBeans;
import com.talrolor.cylato.model.MessageBean;
import com.talrolor.cylato.model.OpenDoorPost;
import com.talrolor.cylato.model.PoliceDialogEntity;
import com.talrolor.cylato.ui.notepad.NotepadBean;
import com.talrolor.cylato.ui.search.SearchParam;
import com.talrolor.hotel.bean.HotelHomeEntity;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.model.AdvertStartBean;
import com.talrolor.library.model.AreaBean;
import com.talrolor.library.model.UserInfoEntity;
import com.talrolor.library.model.WeChatBean;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.store.bean.CheckCodeEntity;
import com.talrolor.talrolor_playfreely.entity.PlayFreelyListEntity;
import com.talrolor.ui.model.HomeCategoryBean;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Paths start with a slash, so Retrofit resolves them against the host of its base URL and drops
 * any path that the base URL carries.
 */
public interface HomeApi {

    /**
     * 热搜词
     */
    @GET("/api/takeout/api/homes/search_keywords.json")
    Flowable<TicketResult<List<KeyWordsBean>>> search_keywords();



    /**
     * 我的 用户信息
     * @param deviceId 设备id
     * @param ipAddress ip地址
     */
    @GET( "/api/customer/api/personals/users/mine.json")
    Flowable<TicketResult<UserInfoEntity>>  getMeDatas(@Query("deviceId") String deviceId, @Query("ipAddress") String ipAddress);

    /**
     * 我的 消息数量
     */
    @GET("/api/score/api/msg/statistic/count")
    Flowable<TicketResult<MessageBean>>  get_message_count();
    /**
     * 我的 优惠券数量
     */
    @GET("/api/score/api/coupon/new/coupon/num")
    Flowable<TicketResult<CouponNumberBean>>  get_coupon_count();
    /**
     * 我的 普通menu
     */
    @GET("/api/customer/api/personals/help_udesks/mine_menus.json")
    Flowable<TicketResult<List<MeNormalBeans>>>  getMineMenus();

    /**
     * 秘钥开门记录
     */
    @POST("/api/businesses/amuses/lekai_users/save_open_door_records.json")
    Flowable<Result>  save_open_door_records(@Query("user_id") String user, @Query("device_name") String ip, @Query("device_mac") String mac, @Query("cipher_id") String cipher);

    /**
     * 炫酷秘钥开门
     */
    @POST("/api/customer/api/app/door/unlockSync")
    Flowable<TicketResult<JsonObject>>  save_open_door_records(@Body KeyOpenPost openPost);

    /**
     * 优化蓝牙开门
     */
    @POST("/api/bussfun/api/fun/updateDataFromLekaiLock")
    Flowable<TicketResult<JsonObject>> save_open_door_records(@Body OpenDoorPost openPost);

    /**
     * Sends a raw body built by the caller, so its content and media type come entirely from the
     * RequestBody passed in; overload resolution on the RequestBody type picks this form over the
     * query form.
     */
    @POST("/api/customer/api/commons/wechats/get_openid_unionid")
    Flowable<TicketResult<WeChatBean>>  get_openid_unionid(@Body RequestBody body);

    /** The earlier Result form (com.cylato.wxapi.WXEntryModel): channel and code as the query. */
    @POST("/api/commons/wechats/get_openid_unionid")
    Flowable<Result<WeChatBean>> get_openid_unionid(@Query("channel") String channel, @Query("code") String code);

    /**
     * 首页
     */
    @GET("/api/takeout/api/homes/indexData" )
    Flowable<TicketResult<HomeBean>>  home( );
    /**
     * 首页app版本检测
     */
    @GET("/api/homes/carousels/app_version_verify.json" )
    Flowable<Result<CheckCodeEntity>>  checkCode(@Query("type") int type, @Query("name") String name);

    /**
     * Uses the Result wrapper and a path without the takeout prefix, and is a separate endpoint
     * from get_home_police_dialog below, which returns PoliceDialogEntity in a TicketResult.
     */
    @GET("/api/personals/policies/get_home_police_dialog")
    Flowable<Result<HomeDialogEntity>>  get_home_dialog();

    /**
     * 判断 是否 需要弹出 自动会员
     */
    @GET("/api/takeout/api/homes/get_home_policy_dialog")
    Flowable<TicketResult<PoliceDialogEntity>>  get_home_police_dialog();

    /**
     * 搜索
     */
    @GET("/api/takeout/api/homes/search" )
    Flowable<TicketResult<List<KeyWordsEntity>>>  getHomeSearch(@Query("keyword")String keyword, @Query("page")int page , @Query("location_status")int  location_status , @Query("longitude")double longitude , @Query("latitude")double latitude) ;

    /**
     *  获取首页一级分类
     */
    @GET("/api/takeout/api/takeouts/index/recommendList" )
    Flowable<TicketResult<List<HomeCategoryBean>>>  indexData( ) ;
    /**
     * 获取Notepad list
     */
    @GET("/api/takeout/api/homes/getStrategyNoteList" )
    Flowable<TicketResult<List<NotepadBean>>>  getNotepadList(@Query("type")int type , @Query("item_id")String item_id ) ;
    /**
     * Returns AdvertStartBean items, the type that ImageAsync downloads images for and whose list
     * AdPreference stores.
     */
    @GET("/api/bussfun/api/fun/getAdvertList")
    Flowable<TicketResult<List<AdvertStartBean>>> getAdvertList();

    /**
     * Same search path as the five-argument overload, adding type and the category and region
     * filters; primitive arguments are always sent, while Retrofit leaves any null String out of
     * the query string. Example: passing null for region_type and region_type_desc sends only
     * keyword, type, page, location_status, longitude, latitude and the two category values.
     */
    @GET("/api/takeout/api/homes/search")
    Flowable<TicketResult<List<KeyWordsEntity>>> getHomeSearch(@Query("keyword") String keyword, @Query("type") int type, @Query("page") int page,
                                                       @Query("location_status") int locationStatus,@Query("longitude") double longitude,
                                                       @Query("latitude") double latitude, @Query("category_type") String category_type,
                                                       @Query("category_type_desc") String category_type_desc,
                                                       @Query("region_type") String region_type,
                                                       @Query("region_type_desc") String region_type_desc);

    /**
     * Searches the same path by a delivery address id instead of coordinates and location status,
     * so no longitude or latitude is sent.
     */
    @GET("/api/takeout/api/homes/search")
    Flowable<TicketResult<List<KeyWordsEntity>>> getHomeSearch(@Query("keyword") String keyword, @Query("delivery_address_id") String deliverAddressId
            , @Query("type") int type, @Query("page") int page);

    /**
     * The dates, sort id and region code are passed through as strings unchanged; page picks which
     * page of hotels comes back.
     */
    @GET("/api/anybussmall/api/lodges/hotels.json")
    Flowable<TicketResult<List<HotelHomeEntity>>> hotelHomeList(@Query("arrival_date") String checkInDate, @Query("departure_date") String checkOutDate, @Query("sort_id") String sortType, @Query("page") int page, @Query("region_son_code") String regionSonCode);

    /**
     * Region codes as AreaBean items under the takeout carousels path, wrapped in a TicketResult.
     */
    @GET("/api/takeout/api/homes/carousels/get_app_region_codes.json")
    Flowable<TicketResult<List<AreaBean>>> getAreaList();


    /** The earlier home search (cylato.ui.search.result.SearchModel): play-freely venues by keyword, page and keyword in the body. */
    @POST("/api/businesses/amuses/venues/search.json")
    Flowable<Result<List<PlayFreelyListEntity>>> getHomeSearch(@Body SearchParam param);
}
