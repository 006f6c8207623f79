/*
 * Wraps the StoreApi calls for uploading images and posting a review, applying RxSchedulerHelper's
 * scheduler transform to each. One Retrofit service is created per model and shared by both calls.
 */
package com.talrolor.store.ui.comment.commit;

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
    private StoreApi homeApi = Networks.getInstance().configRetrofit(StoreApi.class);

    @Override
    public Flowable<Result<UpLoadEntity>> uploadFile(List<MultipartBody.Part> parts) {
        return homeApi.uploadFile(parts).compose(RxSchedulerHelper.<Result<UpLoadEntity>>getScheduler());
    }

    @Override
    public Flowable<Result>mallComment(MallCommentBody mallCommentBody) {
        // The body object is handed to Retrofit directly, so its wire format depends on the
        // converter that Networks configures.
        return homeApi.mallComment(mallCommentBody).compose(RxSchedulerHelper.<Result>getScheduler());
    }
}
