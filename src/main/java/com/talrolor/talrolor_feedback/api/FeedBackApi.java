/*
 * Retrofit endpoints for customer service, help topics, question types, submitting feedback and
 * uploading files, each returning a Flowable of Result that is sent on subscription.
 */
package com.talrolor.talrolor_feedback.api;

import com.talrolor.talrolor_feedback.bean.CustomerServiceBean;
import com.talrolor.talrolor_feedback.bean.FeedbacksBean;
import com.talrolor.talrolor_feedback.bean.HelpConsultationDetailEntity;
import com.talrolor.talrolor_feedback.bean.HelperBean;
import com.talrolor.talrolor_feedback.bean.QuestionsTypeBean;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.model.UpLoadEntity;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface FeedBackApi {

    /**
     * Without a leading slash this path resolves under the base URL's path, while slashed paths
     * start at the host root.
     */
    @GET("api/takeouts/h5/customer_service.json")
    Flowable<Result<List<CustomerServiceBean>>> customerService();

    @GET("/api/takeouts/h5/help_consulting.json")
    Flowable<Result<List<HelperBean>>> helps();

    /**
     * Sends the bean as the body through the configured converter and declares no payload type.
     */
    @POST("/api/personals/feedbacks")
    Flowable<Result>feedback (@Body FeedbacksBean feedbacksBean);

    @GET("/api/personals/feedbacks/get_questions.json")
    Flowable<Result<QuestionsTypeBean>> questionsType();

    @GET("api/takeouts/h5/details_of_consultation.json")
    Flowable<Result<HelpConsultationDetailEntity>> helpConsultationDetail(@Query("id") int id);

    /**
     * Multipart request; each Part in the list becomes its own section of the body.
     */
    @Multipart
    @POST("/api/communitys/chatrooms/file_upload")
    Flowable<Result<UpLoadEntity>> uploadFile(@Part List<MultipartBody.Part> multipart);
}
