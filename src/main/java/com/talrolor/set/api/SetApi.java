/*
 * Retrofit service interface where each method returns an RxJava Flowable of a Result envelope,
 * which emits once the request completes. Form methods send url-encoded fields, modifyInfo sends a
 * ModifBean as the request body, and uploadFile sends multipart parts.
 */
package com.talrolor.set.api;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.model.UpLoadEntity;
import com.talrolor.mine.bean.ModifBean;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;

/**
 * The earlier settings copy's service (Networks, Result envelope): the calls its models make, on the
 * older /api/personals and /api/sessions paths of the ones MineApi makes.
 */
public interface SetApi {
    /**
     * The caller builds each part with its own name and content, and the list can hold several
     * files.
     */
    @Multipart
    @POST("/api/communitys/chatrooms/file_upload")
    Flowable<Result<UpLoadEntity>> uploadFile(@Part List<MultipartBody.Part> parts);

    /**
     * Unlike the other calls this uses PUT, and the path ends in the literal segment id.
     */
    @PUT("/api/personals/users/id")
    Flowable<Result> modifyInfo(@Body ModifBean bean);

    /**
     * Sends the code together with openid and unionid as three separate form fields.
     */
    @FormUrlEncoded
    @POST("/api/personals/users/bind_wx")
    Flowable<Result> bind_wx(@Field("code") String code, @Field("openid") String openId, @Field("unionid") String unionId);

    /**
     * The reply payload stays an untyped JsonObject inside Result, so callers pick its fields out
     * by name.
     */
    @FormUrlEncoded
    @POST("/api/personals/users/delete_user.json")
    Flowable<Result<JsonObject>> logout(@Field("sms_code") String smsCode);

    /** The deletion code comes from the endpoint that sends login codes. */
    @FormUrlEncoded
    @POST("/api/sessions/send_login_code")
    Flowable<Result> sendLoginCode(@Field("phone") String phone);
}
