/*
 * A Retrofit GET sent to the whole scanned URL, with no base path added; the answer is a Result
 * wrapping a ZxingResult, delivered as a Flowable.
 */
package com.talrolor.zxing.api;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.zxing.bean.ZxingResult;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * An order's QR code holds the address that checks it: asking it answers the order checked.
 */
public interface ZxingApi {
    @GET
    Flowable<Result<ZxingResult>> check(@Url String url);
}
