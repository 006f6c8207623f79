/*
 * Retrofit declarations for the address endpoints, each returning an RxJava Flowable of the shared
 * Result wrapper. The list, set-default and delete calls send their parameters as query values,
 * while save and update send a SaveAddressEntity as the request body. The three provinces
 * overloads hit the same region path and differ only in which of province_id and city_id are sent,
 * so the level of regions returned depends on how many ids the caller supplies.
 */
package com.talrolor.talrolor_address.api;

import com.talrolor.talrolor_address.bean.AddressListBean;
import com.talrolor.talrolor_address.bean.ProvincesBean;
import com.talrolor.talrolor_address.bean.SaveAddressBean;
import com.talrolor.talrolor_address.bean.SaveAddressEntity;
import com.talrolor.library.base.mvpframe.base.Result;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Instances come from Networks.configRetrofit, as in ShippingAddressModel; set-default, delete and
 * update declare a raw Result with no typed data.
 */
public interface AddressApi {



    //收货地址列表
    @GET("/api/commons/user_address.json")
    Flowable<Result<AddressListBean>> address(@Query("page") int page);

    //设置默认地址
    @POST("/api/commons/user_address/set_default")
    Flowable<Result> setDefaultAddress(@Query("id") int id);

    //删除地址
    @POST("/api/commons/user_address/addre_destroy")
    Flowable<Result> deleteAddress(@Query("id") int id);

    //省
    @GET("/api/commons/user_address/get_regions.json")
    Flowable<Result<ProvincesBean>> provinces();

    //市
    @GET("/api/commons/user_address/get_regions.json")
    Flowable<Result<ProvincesBean>> provinces(@Query("province_id") int province_id);

    //区
    @GET("/api/commons/user_address/get_regions.json")
    Flowable<Result<ProvincesBean>> provinces(@Query("province_id") int province_id,
                                 @Query("city_id") int city_id);

    //新增地址
    @POST("/api/commons/user_address/save_address")
    Flowable<Result<SaveAddressBean>> saveAddress(@Body SaveAddressEntity saveAddressEntity);

    //更改地址
    @POST("/api/commons/user_address/update_address")
    Flowable<Result> upDateAddress(@Body SaveAddressEntity saveAddressEntity);




}
