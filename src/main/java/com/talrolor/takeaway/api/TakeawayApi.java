/*
 * Declares the Retrofit HTTP endpoints of the takeaway module. They cover order listing, detail,
 * cancel, delete and reorder, restaurant and food search, cart edits, order review and creation,
 * comments and their filter tags, delivery addresses, refunds and image upload. Retrofit builds
 * the implementation. Each method returns a Flowable that sends its request when subscribed and
 * emits the decoded body. Most responses use the TicketResult envelope and a few use Result, which
 * is why several endpoints appear in both forms. Many restaurant, food and cart queries share
 * select_date, select_time, status and delivery_address_id, so the same slot and address values
 * can be passed to each of them.
 */
package com.talrolor.takeaway.api;

import com.talrolor.comment.bean.CommentBean;
import com.talrolor.comment.bean.CommentFilterConBean;
import com.talrolor.comment.bean.StarBean;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.model.BaseEntity;
import com.talrolor.library.model.UpLoadEntity;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.takeaway.bean.CartRequestBean;
import com.talrolor.takeaway.bean.CommentBaseBean;
import com.talrolor.takeaway.bean.DateTimeBean;
import com.talrolor.takeaway.bean.DishesEntity;
import com.talrolor.takeaway.bean.GetTakeOutAddress;
import com.talrolor.takeaway.bean.OrderBean;
import com.talrolor.takeaway.bean.OrderTabBean;
import com.talrolor.takeaway.bean.PostCartRequestBody;
import com.talrolor.takeaway.bean.PostCartResponseEntity;
import com.talrolor.takeaway.bean.RestaurantCreatOrderBody;
import com.talrolor.takeaway.bean.RestaurantDetailsEntity;
import com.talrolor.takeaway.bean.RestaurantFoodEntity;
import com.talrolor.takeaway.bean.RestaurantSearchDataEntity;
import com.talrolor.takeaway.bean.ReviewOrderBody;
import com.talrolor.takeaway.bean.ReviewOrderEntity;
import com.talrolor.takeaway.bean.SearchConditionsBean;
import com.talrolor.takeaway.bean.SetAddressBody;
import com.talrolor.takeaway.bean.TakeAwayAfterSaleBody;
import com.talrolor.takeaway.bean.TakeAwayAfterSaleEntity;
import com.talrolor.takeaway.bean.TakeAwayAfterSaleReasonEntity;
import com.talrolor.takeaway.bean.TakeAwayCommentBody;
import com.talrolor.takeaway.bean.TakeAwayOrdersDetailEntity;
import com.talrolor.takeaway.bean.TakeCartsEntity;
import com.talrolor.takeaway.bean.address.AddressBaseBean;
import com.talrolor.takeaway.bean.address.AddressListBean;
import com.talrolor.takeaway.bean.address.AddressesEntity;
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

public interface TakeawayApi {

    /**
     * @param status 0：全部 1：待付款 2：已付款 3：制作中 4：配送中 5：已完成 6：已取消 7：退款中 8：已退款 9：退款拒绝
     */
    @GET("/api/takeout/api/takeouts/orders.json")
    Flowable<TicketResult<List<OrderBean>>> getOrderList(@Query("page") int page, @Query("status") int status);


    /**
     * Fetches one order by order_id passed as a String, while getOrderList pages by an int page
     * and filters by the status codes documented on it. order_cancel, order_destroy and
     * again_order take a raw RequestBody instead of a bean, so the caller builds the whole body
     * itself, including its keys and content type; order_destroy's doc names order_id as its key.
     * getTakeOutAddress sends its id under the key orderId, not order_id, so the two query keys
     * are not interchangeable.
     */
    @GET("/api/takeout/api/takeouts/orders/details.json")
    Flowable<TicketResult<TakeAwayOrdersDetailEntity>> takeAwayOrderDetail(@Query("order_id") String order_id);


    /**
     * 美食分类标签
     */
    @GET("/api/takeout/api/takeouts/foods.json")
    Flowable<TicketResult<List<DishesEntity>>> dishes(@Query("restaurant_id") String restaurant_id,
                                                      @Query("delivery_address_id") String delivery_address_id,
                                                      @Query("status") int status,
                                                      @Query("select_date") String select_date,
                                                      @Query("select_time") String select_time);


    /**
     * 查找配送时间
     */
    @GET("/api/takeout/api/takeouts/getDeliveryTime")
    Flowable<TicketResult<List<DateTimeBean>>> getDeliveryTime(@Query("status") String status);

    /**
     * This overload adds restaurant_id to the query; the one-argument form sends only status. A
     * null restaurant_id is dropped by Retrofit, which makes this call equal to the one-argument
     * form. The response is a list of DateTimeBean dates, each with its Time slots, shaped as a
     * two-level tree for MultiWheelView. status is a String here and in restaurantsDetails and
     * takeout_restaurants, but an int in dishes, search_dataList and search_restaurant_dataList.
     * The same value therefore goes out as text in one place and as a number in another.
     */
    @GET("/api/takeout/api/takeouts/getDeliveryTime")
    Flowable<TicketResult<List<DateTimeBean>>> getDeliveryTime(@Query("status") String status, @Query("restaurant_id") String restaurant_id);


    /**
     * 餐厅详情
     *
     * @param takeout_area_id     商家id
     * @param call_source         来源 1：美食首页 2：分享获得 3:其他 默认为1
     * @param restaurant_id       商户id
     * @param delivery_address_id 地址id
     */
    @GET("/api/takeout/api/takeouts/restaurants/details.json")
    Flowable<TicketResult<RestaurantDetailsEntity>> restaurantsDetails(
            @Query("takeout_area_id") String takeout_area_id,
            @Query("call_source") String call_source,
            @Query("restaurant_id") String restaurant_id,
            @Query("delivery_address_id") String delivery_address_id,
            @Query("status") String status,
            @Query("select_date") String select_date,
            @Query("select_time") String select_time);


    /**
     * 搜索品牌
     *
     * @param key_word            关键字
     * @param custom_sort         1：智能排序2：距离
     * @param status              0：半日达 1：一日达
     * @param delivery_address_id 地址id
     * @param select_date         所选日期
     * @param select_time         所选时间段
     */
    @GET("/api/takeout/api/takeouts/restaurants/search_restaurants_by_keywords.json")
    Flowable<TicketResult<RestaurantSearchDataEntity>> search_dataList(
            @Query("key_word") String key_word,
            @Query("custom_sort") int custom_sort,
            @Query("status") int status,
            @Query("delivery_address_id") String delivery_address_id,
            @Query("select_date") String select_date,
            @Query("select_time") String select_time);


    /**
     * 搜索商家内商品
     *
     * @param select_date         所选日期
     * @param select_time         所选时间段
     * @param delivery_address_id 地址id
     * @param restaurant_id       商户id
     * @param key_word            关键字
     * @param status              0：半日达 1：一日达
     */
    @GET("/api/takeout/api/takeouts/restaurants/search_foods.json")
    Flowable<TicketResult<List<RestaurantFoodEntity>>> search_restaurant_dataList(
            @Query("restaurant_id") String restaurant_id,
            @Query("key_word") String key_word,
            @Query("delivery_address_id") String delivery_address_id,
            @Query("status") int status,
            @Query("select_date") String select_date,
            @Query("select_time") String select_time);


    /**
     * 提交评论
     */
    @POST("/api/takeouts/restaurant_comments.json")
    Flowable<Result> restaurant_comments(@Body TakeAwayCommentBody takeAwayCommentBody);

    /**
     * 提交评论
     */
    @POST("/api/anybussmall/api/takeouts/restaurants/createComment")
    Flowable<TicketResult> takeAwayComment(@Body TakeAwayCommentBody takeAwayCommentBody);


    /**
     * 获取评论
     *
     * @param restaurant_id 商家ID
     * @param status        评价等级 1好评 2中评 3差评 4有图 默认全部评价
     * @param page          页数
     */
    @GET("/api/anybussmall/api/takeouts/restaurant_comments.json")
    Flowable<TicketResult<List<CommentBean>>> getCommentList(@Query("id") int restaurant_id, @Query("code") int status, @Query("page") int page);


    /**
     * 清除失效商品
     */
    @POST("/api/takeout/api/takeouts/carts/delete_invalid_foods.json")
    Flowable<TicketResult> clearInvalidCarts(@Body CartRequestBean cartRequestBean);


    /**
     * 全部清空购物车
     */
    @POST("/api/takeout/api/takeouts/carts/delete_carts.json")
    Flowable<TicketResult> clearAllCarts(@Body RequestBody requestBody);

    /**
     * 加入购物车  list:food_id,option_id 或者 id
     */
    @POST("/api/takeout/api/takeouts/carts.json")
    Flowable<TicketResult<PostCartResponseEntity>> postCart(@Body PostCartRequestBody postCartRequestBody);

    /**
     * 获取购物车列表
     */
    @POST("/api/takeout/api/takeouts/carts/carts_list.json")
    Flowable<TicketResult<TakeCartsEntity>> getCarts(@Body CartRequestBean cartRequestBean);


    /**
     * 预订单
     */
    @POST("/api/takeout/api/takeouts/orders/review_order.json")
    Flowable<TicketResult<ReviewOrderEntity>> reviewOrderBody(@Body ReviewOrderBody reviewOrderBody);


    /**
     * 生成订单
     */
    @POST("/api/takeout/api/takeouts/orders/create_order.json")
    Flowable<TicketResult<Object>> restaurantCreateOrder(@Body RestaurantCreatOrderBody restaurantCreatOrderBody);


    /**
     * 退款原因
     */
    @GET("/api/takeout/api/takeouts/restaurants/refund_reasons")
    Flowable<TicketResult<TakeAwayAfterSaleReasonEntity>> takeAwayAfterSaleReason();

    /**
     * 申请售后
     */
    @POST("/api/takeout/api/takeouts/orders/refund")
    Flowable<TicketResult<TakeAwayAfterSaleEntity>> takeAwayAfterSale(@Body TakeAwayAfterSaleBody takeAwayAfterSaleBody);


    //------------------------- 评论 标签 -------------------//

    /**
     * @param id 餐厅id
     */
    @GET("/api/anybussmall/api/takeouts/restaurants/get_comment_conditions.json")
    Flowable<TicketResult<List<StarBean>>> takeAwayCommentConditions(@Query("restaurant_id") int id);

    /**
     * 别的页面进入需要添加一个参数
     *
     * @param comment_id 评论id
     */
    @GET("/api/anybussmall/api/takeouts/restaurants/get_comment_conditions.json")
    Flowable<TicketResult<List<StarBean>>> takeAwayCommentConditions(@Query("restaurant_id") int id, @Query("comment_id") String comment_id);

    //*********************地址***********************//

    /**
     * 地址列表
     *
     * @param takeout_area_id 定位城市id
     * @param restaurant_id   商家id
     */
    @GET("/api/takeout/api/takeouts/user_addresses/get_address_list.json")
    Flowable<TicketResult<AddressListBean>> get_address_list(
            @Query("takeout_area_id") String takeout_area_id,
            @Query("restaurant_id") String restaurant_id
    );

    /**
     * 第一个地址列表 优先当前小区
     *
     * @param takeout_area_id 定位城市id
     */
    @GET("/api/takeout/api/takeouts/delivery_addresses/first_address_list")
    Flowable<TicketResult<List<AddressesEntity>>> first_address_list(
            @Query("takeout_area_id") String takeout_area_id
    );

    /**
     * 模糊搜索地址
     *
     * @param takeout_area_id    定位城市id
     * @param takeout_parent_id: 商家地址库上一级id
     * @param key_word:          检索关键字
     */
    @GET("/api/takeout/api/takeouts/delivery_addresses/vague_search_address")
    Flowable<TicketResult<List<AddressBaseBean>>> vague_search_address(
            @Query("takeout_area_id") String takeout_area_id,
            @Query("takeout_parent_id") String takeout_parent_id,
            @Query("key_word") String key_word
    );

    /**
     * 设置地址
     */
    @POST("/api/takeout/api/takeouts/users/set_address.json")
    Flowable<TicketResult> setAddress(@Body SetAddressBody requestBody);

    /**
     * 添加地址
     */
    @POST("/api/takeout/api/takeouts/user_addresses/update_address")
    Flowable<TicketResult> update_address(@Body SetAddressBody requestBody);


    /**
     * 删除地址
     */
    @POST("/api/takeout/api/takeouts/user_addresses/delete_address")
    Flowable<TicketResult> delete_address(@Body RequestBody requestBody);

    /**
     * 订单状态
     */
    @GET("/api/takeout/api/takeouts/orders/status.json")
    Flowable<TicketResult<List<OrderTabBean>>> get_tab();


    /**
     * 外卖餐厅列表：records 里是 list 和 default_address
     */
    @GET("/api/takeout/api/takeouts/restaurants.json")
    Flowable<TicketResult<JsonObject>> takeout_restaurants(@Query("page") int page, @Query("custom_sort") int custom_sort,
                                                           @Query("status") String status, @Query("delivery_address_id") String delivery_address_id,
                                                           @Query("select_date") String select_date, @Query("select_time") String select_time);

    /**
     * 外卖搜索试图提交的筛选条件
     */
    @GET("/api/takeout/api/takeouts/restaurants/search_conditions.json")
    Flowable<TicketResult<List<SearchConditionsBean>>> search_conditions();


    /**
     * 取消订单
     */
    @POST("/api/takeout/api/takeouts/orders/cancel.json")
    Flowable<TicketResult> order_cancel(@Body RequestBody requestBody);

    /**
     * 删除订单 order_id
     */
    @POST("/api/takeout/api/takeouts/orders/order_destroy")
    Flowable<TicketResult> order_destroy(@Body RequestBody requestBody);

    /**
     * 再来一单 additionals_id num new
     */
    @POST("/api/takeout/api/takeouts/carts/again_order.json")
    Flowable<TicketResult> again_order(@Body RequestBody requestBody);


    /**
     * 商家热搜词
     */
    @GET("/api/takeout/api/takeouts/restaurants/food_search_words.json")
    Flowable<TicketResult<List<BaseEntity>>> getRestaurantHotTabs(@Query("restaurant_id") String restaurant_id);


    /**
     * 外卖搜索热搜词
     */
    @GET("/api/takeout/api/takeouts/restaurants/restaurant_search_words.json")
    Flowable<TicketResult<List<BaseEntity>>> getHotTabs();


    /**
     * 上传图片
     */
    @Multipart
    @POST("/api/communitys/chatrooms/file_upload")
    Flowable<Result<UpLoadEntity>> uploadFile(@Part("type") RequestBody type, @Part MultipartBody.Part file);

    /**
     * 举报评论
     */
    @POST("/api/anybussmall/api/takeouts/restaurant_comments/informComment")
    Flowable<TicketResult> informComment(@Body RequestBody requestBody);

    /**
     * 举报评论
     */
    @POST("/api/anybussmall/api/takeouts/restaurant_comments/informComment")
    Flowable<TicketResult> informComment_Restaurant(@Body RequestBody requestBody);

    /**
     * 删除评论
     */
    @POST("/api/anybussmall/api/takeouts/restaurant_comments/delete_comment.json")
    Flowable<TicketResult> deleteComment(@Body RequestBody requestBody);

    /**
     * 删除评论
     */
    @POST("/api/anybussmall/api/takeouts/restaurant_comments/delete_comment.json")
    Flowable<TicketResult> deleteComment_Restaurant(@Body RequestBody requestBody);

    /**
     * 请求取货地址
     */
    @GET("/api/takeout/api/takeouts/orders/getRepeatOrderInfoByOld")
    Flowable<TicketResult<GetTakeOutAddress>> getTakeOutAddress(@Query("orderId") String order_id);

    /**
     * 获取评论标签（新）
     */
    @GET("/api/anybussmall/api/takeouts/restaurants/evaluate_conditions.json")
    Flowable<TicketResult<CommentFilterConBean>> getRestaurantStars(@Query("restaurant_id") int restaurant_id);

    /**
     * 获取评论标签
     */
    @GET("/api/takeouts/restaurants/get_comment_conditions.json")
    Flowable<Result<List<CommentBaseBean>>> get_comment_conditions(@Query("restaurant_id") int restaurant_id);


    // The earlier screens (ui/address/ToSendDetailActivity, ui/aftersale) call the earlier paths, in the Result
    // envelope, as com.cylato.api.CommonApi names them.

    @GET("/api/takeouts/restaurants/takeout_addresses.json")
    Flowable<Result<List<com.cylato.entity.ToSendAddressesEntity>>> restaurantsTakeoutAddresses();

    /**
     * Result-envelope twin of setAddress: it posts the same SetAddressBody to a path without the
     * takeout/api segment. SetAddressBody is also the body of update_address and the
     * takeout_user_info of RestaurantCreatOrderBody. A change to its fields therefore reaches
     * address setting, address updating and order creation at once.
     */
    @POST("/api/takeouts/users/set_address.json")
    Flowable<Result> setAddressResult(@Body SetAddressBody body);

    /**
     * Result-envelope twin of takeAwayAfterSaleReason. Besides the envelope and the shorter path,
     * this path ends in .json while the TicketResult form does not, so the two paths differ in
     * more than the prefix. Both decode TakeAwayAfterSaleReasonEntity, so screens on either path
     * share one model class.
     */
    @GET("/api/takeouts/restaurants/refund_reasons.json")
    Flowable<Result<TakeAwayAfterSaleReasonEntity>> takeAwayAfterSaleReasonResult();

    /**
     * Result-envelope twin of takeAwayAfterSale. It posts the same TakeAwayAfterSaleBody and
     * decodes the same TakeAwayAfterSaleEntity; its path lacks the takeout/api segment of the
     * TicketResult form. The request goes out on each subscription, so subscribing twice to one
     * returned Flowable sends two refund requests.
     */
    @POST("/api/takeouts/orders/refund")
    Flowable<Result<TakeAwayAfterSaleEntity>> takeAwayAfterSaleResult(@Body TakeAwayAfterSaleBody body);
}
