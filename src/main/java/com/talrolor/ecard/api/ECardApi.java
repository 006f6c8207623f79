/*
 * Retrofit endpoints for story cards: getTraces fetches the user's list of cards, and changeStory
 * switches one by auth type and image id. Both return an RxJava Flowable of Result.
 */
package com.talrolor.ecard.api;

import com.talrolor.ecard.bean.ECardBean;
import com.talrolor.library.base.mvpframe.base.Result;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ECardApi {
    @GET("/api/businesses/stories/user_traces/change_story.json")
    Flowable<Result<ECardBean>> changeStory(@Query("auth_type") String auth_type,@Query("story_image_id") String story_image_id);

    @GET("/api/businesses/stories/user_traces.json")
    Flowable<Result<List<ECardBean>>> getTraces();
}
