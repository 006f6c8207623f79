/*
 * Declares the Retrofit endpoints of the identity-verification backend, each returning an RxJava
 * Flowable that emits the call's TicketResult envelope. The GET calls fetch page data (IndexBean),
 * an image with tips (ImageBean) and the stored identity (AuthenticationBean). The POST calls send
 * face images, tokens or the full identity form built by the model classes in this package.
 */
package com.talrolor.idl.api;

import com.talrolor.idl.model.AuthenticationBean;
import com.talrolor.idl.model.IdCardSubmitBean;
import com.talrolor.idl.model.IdCardSubmitResult;
import com.talrolor.idl.model.ImageBean;
import com.talrolor.idl.model.ImageSubmitBean;
import com.talrolor.idl.model.IndexBean;
import com.talrolor.idl.model.SubmitBean;
import com.talrolor.idl.model.UpdateImage;
import com.talrolor.library.ticket.net.TicketResult;

import face.bean.PushDataSuccess;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface IdentityApi {


    @GET("/api/customer/api/identity/get_identity_url")
    Flowable<TicketResult<IndexBean>> get_identity_url();



    @GET("/api/customer/api/identity/get_identity_image")
    Flowable<TicketResult<ImageBean>> get_identity_image(@Query("apiVersion") String apiVersionName);

    @GET("/api/customer/api/identity/get_identity_info")
    Flowable<TicketResult<AuthenticationBean>> get_identity_info();

    //人脸识别请求
    @POST("/api/customer/api/identity/liveDetection")
    Flowable<TicketResult> liveDetection(@Body RequestBody body);

    //获取百度人脸活体检测token
    @POST("/api/customer/api/identity/getBaiduFaceH5VerifyToken")
    Flowable<TicketResult> getBaiduFaceVerifyToken(@Body RequestBody body);

    /**
     * Takes a SubmitBean, whose constructors already encrypt the ID number and name, so callers
     * pass plain values to that constructor.
     */
    @POST("/api/customer/api/identity/submit-auth-info")
    Flowable<TicketResult<PushDataSuccess>> submit_auth_info(@Body SubmitBean body);

    /******************百度人脸识别Start*******************/
    @POST("/api/customer/api/identity/faceMatch")
    Flowable<TicketResult> faceMatch(@Body UpdateImage bean);

    @POST("/api/customer/api/identity/baiduFaceMatchImageSubmit")
    Flowable<TicketResult> baiduFaceImageSubmit(@Body ImageSubmitBean bean);

    /**
     * This is the only endpoint here whose body carries the ID name and number together with the
     * verify and access tokens.
     */
    @POST("/api/customer/api/identity/baiduFaceH5IdCardSubmit")
    Flowable<TicketResult<IdCardSubmitResult>> baiduFaceIdCardSubmit(@Body IdCardSubmitBean bean);
    /******************百度人脸识别End*******************/

}
