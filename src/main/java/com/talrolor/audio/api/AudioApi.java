/*
 * Declares two Retrofit GET endpoints for the audio guide, article list and hall list. Each takes
 * the shop id as the id query parameter and returns a Flowable of Result wrapping AudioIndexBean.
 */
package com.talrolor.audio.api;

import com.talrolor.audio.bean.AudioIndexBean;
import com.talrolor.library.base.mvpframe.base.Result;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AudioApi {
    //首页文章
    @GET("/api/businesses/audio_guides/articles/list.json")
    Flowable<Result<AudioIndexBean>> getArticlesData(@Query("id") String shopId);

    //首页数据
    @GET("/api/businesses/audio_guides/articles/hall_list.json")
    Flowable<Result<AudioIndexBean>> getIndexData(@Query("id") String shopId);
}
