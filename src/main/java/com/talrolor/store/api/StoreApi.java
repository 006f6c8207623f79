/*
 * Declares the Retrofit endpoints the store module uses for products, menus, cart, addresses,
 * orders, refunds, after-sales, customer service, uploads and comments. Each method returns a
 * Flowable, and a request is sent each time something subscribes. Every path under
 * /api/anybussmall decodes into TicketResult, and every other path decodes into Result, so callers
 * must unwrap the envelope that matches the method. Several old and new calls share a name and
 * differ only in parameter types, so the argument type picks both the path and the envelope.
 */
package com.talrolor.store.api;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.model.UpLoadEntity;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.order.bean.OrderTypeEntity;
import com.talrolor.store.bean.CheckCodeEntity;
import com.talrolor.store.bean.ConfirmOrderBody;
import com.talrolor.store.bean.CustomerServicesEntity;
import com.talrolor.store.bean.CustomerServicesOldEntity;
import com.talrolor.store.bean.ExpressNumberBody;
import com.talrolor.store.bean.GoodMenuBean;
import com.talrolor.store.bean.LogisticsEntity;
import com.talrolor.store.bean.MallApplyForAfterSalesBody;
import com.talrolor.store.bean.MallAttrsEntity;
import com.talrolor.store.bean.MallCommentBody;
import com.talrolor.store.bean.MallCommentListEntity;
import com.talrolor.store.bean.MallCreateOrderBody;
import com.talrolor.store.bean.MallEntity;
import com.talrolor.store.bean.MallOrderResult;
import com.talrolor.store.bean.MallRefundDetailEntity;
import com.talrolor.store.bean.MallVerifyBodyEntity;
import com.talrolor.store.bean.ProductItemBean;
import com.talrolor.store.bean.RefundBody;
import com.talrolor.store.bean.RefundDetailEntity;
import com.talrolor.store.bean.RefundEntity;
import com.talrolor.store.bean.StoreHomeBean;
import com.talrolor.store.oldrev.bean.MallOrdersDetailEntity;
import com.talrolor.store.ui.address.bean.AddressBean;
import com.talrolor.store.ui.address.bean.SaveAddressBean;
import com.talrolor.store.ui.address.bean.SaveAddressEntity;
import com.talrolor.store.ui.cart.bean.ShoppingCartDeleteBody;
import com.talrolor.store.ui.cart.bean.ShoppingCartListEntity;
import com.talrolor.store.ui.orders.bean.MallOrderItemEntity;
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

public interface StoreApi {
    /**
     * Takes no parameters, so every subscription requests the same whole home payload.
     */
    @GET("/api/anybussmall/api/malls/products/home.json")
    Flowable<TicketResult<StoreHomeBean>> storeHome();

    /**
     * Both getProducts overloads hit the same path. This one sends only page, so getProducts(2)
     * requests ?page=2, and getProducts(2, 20) below requests ?page=2&pageSize=20.
     */
    @GET("/api/anybussmall/api/malls/products")
    Flowable<TicketResult<List<StoreHomeBean.SellWellsBean>>> getProducts(@Query("page") int page);
    @GET("/api/anybussmall/api/malls/products")
    Flowable<TicketResult<List<StoreHomeBean.SellWellsBean>>> getProducts(@Query("page") int page,@Query("pageSize") int pageSize);


    /**
     * Retrofit leaves out a query parameter whose value is null, so a null id sends the request
     * with no id parameter at all.
     */
    @GET("/api/anybussmall/api/malls/menus.json")
    Flowable<TicketResult<List<GoodMenuBean>>> goodsMenus(@Query("id") String id);

    /**
     * The id argument travels as the menu_id query parameter, alongside page.
     */
    @GET("/api/anybussmall/api/malls/menus/product_by_menu.json")
    Flowable<TicketResult<List<ProductItemBean>>> goodsBean(@Query("menu_id") String id, @Query("page") int page);
    @GET("/api/anybussmall/api/malls/products/details.json")
    Flowable<TicketResult<MallEntity>> mallDetails(@Query("id") String id);

    /**
     * The attributes entity is serialized as the request body, and the reply comes back as an
     * untyped JsonObject that the caller must read itself.
     */
    @POST("/api/anybussmall/api/malls/carts")
    Flowable<TicketResult<JsonObject>> mallCreateCart(@Body MallAttrsEntity bean);

    @GET("/api/anybussmall/api/malls/carts.json")
    Flowable<TicketResult<List<ShoppingCartListEntity>>> shoppingCartList();

    /**
     * A bare TicketResult carries no typed data, so callers can only check the envelope.
     */
    @POST("/api/anybussmall/api/malls/carts/destroys")
    Flowable<TicketResult> shoppingCartDelete(@Body ShoppingCartDeleteBody body);

    @GET("/api/anybussmall/api/user_address/mall_address/list")
    Flowable<TicketResult<List<AddressBean>>> mallAddressList(@Query("page") int page);

    /**
     * The three provinces overloads share one path and differ only in query parameters. With no
     * arguments none are sent; provinces(3) sends ?province_id=3; provinces(3, 7) sends
     * ?province_id=3&city_id=7.
     */
    @GET("/api/anybussmall/api/commons_address/get_regions")
    Flowable<TicketResult<List<AddressBean>>> provinces();

    @GET("/api/anybussmall/api/commons_address/get_regions")
    Flowable<TicketResult<List<AddressBean>>> provinces(@Query("province_id") int provinceId);

    @GET("/api/anybussmall/api/commons_address/get_regions")
    Flowable<TicketResult<List<AddressBean>>> provinces(@Query("province_id") int provinceId, @Query("city_id") int cityId);

    @POST("/api/anybussmall/api/user_address/mall_address/save")
    Flowable<TicketResult<SaveAddressBean>> saveAddress(@Body SaveAddressEntity body);

    /**
     * Takes a raw RequestBody, so the caller builds both the content and its media type.
     */
    @POST("/api/anybussmall/api/user_address/mall_address/delete")
    Flowable<TicketResult> deleteAddress(@Body RequestBody body);

    @POST("/api/anybussmall/api/malls/orders/create_order")
    Flowable<TicketResult<MallOrderResult>> mallCreateOrder(@Body MallCreateOrderBody body);

    /**
     * Uses the fully qualified bean name because a different MallOrdersDetailEntity from the
     * oldrev package is imported for mallOldOrderDetail.
     */
    @GET("/api/anybussmall/api/malls/orders/details")
    Flowable<TicketResult<com.talrolor.store.bean.MallOrdersDetailEntity>> mallOrderDetail(@Query("order_id") String orderId);

    @POST("/api/anybussmall/api/malls/orders/confirm_order")
    Flowable<TicketResult<MallVerifyBodyEntity>> mallVerify(@Body ConfirmOrderBody body);

    /**
     * Shares its name with the refund call taking a RefundBody. Passing a RequestBody selects this
     * path and the TicketResult envelope with an untyped JsonObject.
     */
    @POST("/api/anybussmall/api/malls/orders/refund")
    Flowable<TicketResult<JsonObject>> refund(@Body RequestBody body);

    /**
     * A String refund id selects this path, while an int argument selects the older
     * refund_details.json call keyed by order_id.
     */
    @GET("/api/anybussmall/api/malls/orders/refund_details")
    Flowable<TicketResult<RefundDetailEntity>> refundDetail(@Query("refund_id") String refundId);

    @GET("/api/anybussmall/api/malls/orders/sales_return_details")
    Flowable<TicketResult<MallRefundDetailEntity>> mallRefundDetail(@Query("refund_id") String refundId);

    @POST("/api/anybussmall/api/malls/orders/express_number")
    Flowable<TicketResult> expressNumber(@Body ExpressNumberBody body);

    /**
     * Cancel, delete and confirm-receipt calls that take a RequestBody use these paths. Their int
     * overloads further down go to older paths with order_id in the query string instead.
     */
    @POST("/api/anybussmall/api/malls/orders/cancel")
    Flowable<TicketResult> mallCancelOrders(@Body RequestBody orderId);

    @POST("/api/anybussmall/api/malls/orders/delete_order")
    Flowable<TicketResult> mallDeleteOrders(@Body RequestBody orderId);

    @POST("/api/anybussmall/api/malls/orders/sales_return")
    Flowable<TicketResult<JsonObject>> mallApplyForAfterSales(@Body MallApplyForAfterSalesBody body);

    @POST("/api/anybussmall/api/malls/orders/delivery_good")
    Flowable<TicketResult> confirmGoods(@Body RequestBody orderId);

    /**
     * The status string is sent as given, and Retrofit omits it from the query when it is null.
     */
    @GET("/api/anybussmall/api/malls/orders.json")
    Flowable<TicketResult<List<MallOrderItemEntity>>> mallOrders(@Query("status") String type, @Query("page") int page);

    @POST("/api/anybussmall/api/malls/product/collect")
    Flowable<TicketResult> mallCollect(@Body RequestBody goodsId);

    @POST("/api/anybussmall/api/user_address/mall_address/set_default")
    Flowable<TicketResult> setDefaultAddress(@Body RequestBody goodsId);

    @POST("/api/anybussmall/api/user_address/mall_address/update")
    Flowable<TicketResult> upDateAddress(@Body SaveAddressEntity body);

    /**
     * The reply is an untyped JsonObject. The older logistics call instead decodes into
     * LogisticsEntity.
     */
    @GET("/api/anybussmall/api/malls/orders/logistics_information")
    Flowable<TicketResult<JsonObject>> logistics_information(@Query("order_id") String goodsId);

    @GET("/api/anybussmall/api/commons/customer_services/service")
    Flowable<TicketResult<CustomerServicesEntity>> customerServices(@Query("supplier_id") String supplierId);

    @Multipart
    @POST("/api/communitys/chatrooms/file_upload")
    Flowable<Result<UpLoadEntity>> uploadFile(@Part("type") RequestBody type, @Part MultipartBody.Part file);

    /**
     * Here the caller assembles every part, including any type field, and they are sent in list
     * order.
     */
    @Multipart
    @POST("/api/communitys/chatrooms/file_upload")
    Flowable<Result<UpLoadEntity>> uploadFile(@Part List<MultipartBody.Part> parts);

    /****************************************老的******************************************************************/

    @POST("/api/commons/customer_services/service")
    Flowable<Result<CustomerServicesOldEntity>> customerServicesOld(@Query("supplier_id") String supplierId);

    @POST("/api/malls/orders/cancel")
    Flowable<Result> mallCancelOrders(@Query("order_id") int orderId);

    @POST("/api/malls/orders/delete_order")
    Flowable<Result> mallDeleteOrders(@Query("order_id") int orderId);

    /**
     * Passing a RefundBody selects this older refund path, which returns a typed RefundEntity
     * inside Result.
     */
    @POST("/api/malls/orders/refund")
    Flowable<Result<RefundEntity>> refund(@Body RefundBody body);

    @GET("/api/malls/orders/refund_details.json")
    Flowable<Result<RefundDetailEntity>> refundDetail(@Query("order_id") int orderId);

    @POST("/api/malls/products/create_comment")
    Flowable<Result> mallComment(@Body MallCommentBody bean);

    /**
     * Marked deprecated, so the compiler warns at every call site.
     */
    @Deprecated
    @GET("/api/malls/products/comment_list.json")
    Flowable<Result<List<MallCommentListEntity>>> mallCommentList(@Query("id") int id, @Query("page") int page);

    @POST("/api/malls/orders/delivery_good")
    Flowable<Result> confirmGoods(@Query("order_id") int id);

    @GET("/api/malls/orders/logistics_information.json")
    Flowable<Result<LogisticsEntity>> logistics(@Query("order_id") int id);

    /**
     * Decodes into the oldrev MallOrdersDetailEntity rather than the store bean used by
     * mallOrderDetail.
     */
    @GET("/api/malls/orders/details.json")
    Flowable<Result<MallOrdersDetailEntity>> mallOldOrderDetail(@Query("order_id") int order_id);

    /**
     * Although it sits among the older calls, it uses the /api/anybussmall path and the
     * TicketResult envelope.
     */
    @GET("/api/anybussmall/api/malls/orders/status")
    Flowable<TicketResult<List<OrderTypeEntity>>> mallOrderTypes();

    /**
     * Like the other RequestBody calls, the caller must build the body content and media type
     * itself.
     */
    @POST("/api/malls/products/delete_comment")
    Flowable<Result> deleteComment(@Body RequestBody body);

    /**
     * Both type and name go into the query string, and Retrofit drops name when it is null.
     */
    @GET("/api/homes/carousels/app_version_verify.json")
    Flowable<Result<CheckCodeEntity>> checkCode(@Query("type") int type, @Query("name") String name);
}
