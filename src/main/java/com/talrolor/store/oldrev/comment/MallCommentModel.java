/*
 * Network layer for the comment screen. It builds a StoreApi client from the shared Networks
 * Retrofit setup and returns its image-upload and comment-submit calls as Flowables. Both calls
 * pass through the common RxSchedulerHelper transformer. MallCommentPresenter subscribes to these
 * streams.
 */
package com.talrolor.store.oldrev.comment;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;
import com.talrolor.library.model.UpLoadEntity;
import com.talrolor.store.api.StoreApi;
import com.talrolor.store.bean.MallCommentBody;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.MultipartBody;

public class MallCommentModel implements MallCommentContract.Model {

    private StoreApi homeApi;

    public MallCommentModel() {
        // Created once per model, so both requests share the same StoreApi instance.
        homeApi = Networks.getInstance().configRetrofit(StoreApi.class);

    }


    @Override
    public Flowable<Result<UpLoadEntity>> uploadFile(List<MultipartBody.Part> parts) {
        // The Flowable is returned unsubscribed; no request is made until the presenter
        // subscribes.
        return homeApi.uploadFile(parts).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result> mallComment(MallCommentBody mallCommentBody) {
        return homeApi.mallComment(mallCommentBody).compose(RxSchedulerHelper.getScheduler());
    }
}
