/*
 * Declares Retrofit GET endpoints that return RxJava Flowable streams. One fetches the credential
 * type list wrapped in Result, and the others fetch nationality, country phone code and status
 * lists wrapped in TicketResult.
 */
package com.talrolor.credentials.api;

import com.talrolor.credentials.bean.CountryCodeBean;
import com.talrolor.credentials.bean.CredentialsBean;
import com.talrolor.credentials.bean.CredentialsEntity;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CredentialsApi {


    //获取证件类型
    @GET("/api/commons/common_user_cards/get_id_codes.json")
    Flowable<Result<List<CredentialsEntity>>> getPapersType();


    @GET("/api/customer/api/identity/get_nationality_list")
    Flowable<TicketResult<List<CredentialsBean>>> get_nationality_list();


    @GET("/api/customer/api/sessions/getCountryCodeAndPhoneCode")
    Flowable<TicketResult<List<CountryCodeBean>>> getCountryCodeAndPhoneCode(@Query("isAllCountry") int isAllCountry);

    @GET("/api/customer/api/identity/status_list")
    Flowable<TicketResult<List<CredentialsBean>>> get_status_list(@Query("type") int type);

}
