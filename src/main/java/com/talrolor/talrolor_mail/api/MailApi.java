/*
 * Declares the Retrofit endpoints for the mail ticket screen. They fetch the ticket template
 * wrapped in the shared Result type, create a ticket from a TicketBody, and upload one file for an
 * existing ticket id.
 */
package com.talrolor.talrolor_mail.api;

import com.talrolor.talrolor_mail.entity.TicketBody;
import com.talrolor.talrolor_mail.entity.TicketTemplatesEntity;
import com.talrolor.library.base.mvpframe.base.Result;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

import java.util.HashMap;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface MailApi {
    @GET("/api/personals/help_udesks/get_mail_ticket_templates")
    Flowable<Result<TicketTemplatesEntity>> ticket_templates();

    @POST("/open_api_v1/tickets")
    Flowable<JsonObject> ticket_post(@Body TicketBody jsonBody, @QueryMap HashMap<String, Object> headers);

    @POST("/open_api_v1/tickets/upload_file")
    Flowable<JsonObject> uploadFile(@QueryMap HashMap<String, Object> headers, @Query("ticket_id") int ticket_id, @Query("file_name") String file_name, @Body RequestBody requestBody);
}
