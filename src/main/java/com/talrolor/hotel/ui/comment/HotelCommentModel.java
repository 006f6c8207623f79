/*
 * Implements the comment model with Retrofit. Each method gets the HotelApi service from the
 * Networks singleton, makes the matching request and applies the shared RxSchedulerHelper
 * transformer before handing the Flowable back. No state is kept between calls.
 */
package com.talrolor.hotel.ui.comment;

import com.talrolor.hotel.api.HotelApi;
import com.talrolor.hotel.bean.CommentConditionsBean;
import com.talrolor.hotel.bean.HotelCommentBody;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;
import com.talrolor.library.model.UpLoadEntity;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class HotelCommentModel implements HotelCommentContract.Model {

    @Override
    public Flowable<Result<CommentConditionsBean>> getEvaluateConditions(int hotelId) {
        // Requests the rating items for one hotel. The scheduler transformer is applied here so
        // callers get a stream that is ready to subscribe to.
        return Networks.getInstance().configRetrofit(HotelApi.class).getEvaluateConditions(hotelId)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result<JsonObject>> createComment(HotelCommentBody body) {
        return Networks.getInstance().configRetrofit(HotelApi.class).createComment(body)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result<UpLoadEntity>> uploadFile(RequestBody fileType, MultipartBody.Part file) {
        // Sends one multipart upload made of the file-type part and the file part.
        return Networks.getInstance().configRetrofit(HotelApi.class).uploadFile(fileType,file)
                .compose(RxSchedulerHelper.getScheduler());
    }


}
