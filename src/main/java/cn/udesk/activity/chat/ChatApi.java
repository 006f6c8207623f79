/*
 * Retrofit endpoint that POSTs a caller-built request body to close a chat room, emitting the
 * server Result as a Flowable.
 */
package cn.udesk.activity.chat;

import com.talrolor.library.base.mvpframe.base.Result;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ChatApi {

    @POST("/api/personals/help_udesks/close_im_chatroom.json")
    Flowable<Result> close_im_chatroom(@Body RequestBody route);
}
