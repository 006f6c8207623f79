/*
 * Retrofit interface whose single GET fetches the home carousels endpoint as a Flowable of Result.
 */
package com.talrolor.library.http;

import com.talrolor.library.base.mvpframe.base.Result;

import io.reactivex.Flowable;

import retrofit2.http.GET;

public interface CommonApi {
    @GET("/api/homes/carousels.json")
    Flowable<Result> home();
}
