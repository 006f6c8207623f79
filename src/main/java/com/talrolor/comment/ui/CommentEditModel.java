/*
 * Implements each server call by asking the Networks singleton's configRetrofit for a
 * CommentEditApi proxy and applying the scheduler transformer from RxSchedulerHelper, so the
 * presenter gets a ready Flowable to subscribe to. The class keeps no state of its own, and no
 * request starts until the returned Flowable is subscribed.
 */
package com.talrolor.comment.ui;

import com.talrolor.comment.api.CommentEditApi;
import com.talrolor.comment.bean.CommentEditBody;
import com.talrolor.comment.bean.ConditionsBean;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;
import com.talrolor.library.model.UpLoadEntity;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class CommentEditModel implements CommentEditContract.Model {

    @Override
    public Flowable<Result<ConditionsBean>> getEvaluateConditionsByOrder(int venue_id, int type, int order_id) {
        // The venue id goes to the API as a string while type and order id stay ints.
        return Networks.getInstance().configRetrofit(CommentEditApi.class).getEvaluateConditionsByOrder(String.valueOf(venue_id),type,order_id)
                .compose(RxSchedulerHelper.<Result<ConditionsBean>>getScheduler());
    }

    @Override
    public Flowable<Result<ConditionsBean>> getEvaluateConditions(int venue_id, int type) {
        return Networks.getInstance().configRetrofit(CommentEditApi.class).getEvaluateConditions(String.valueOf(venue_id),type)
                .compose(RxSchedulerHelper.<Result<ConditionsBean>>getScheduler());
    }

    @Override
    public Flowable<Result<ConditionsBean>> getEvaluateConditionsById(int comment_id) {
        // The comment id is likewise sent as a string, e.g. 42 becomes "42".
        return Networks.getInstance().configRetrofit(CommentEditApi.class).getEvaluateConditionsById(String.valueOf(comment_id))
                .compose(RxSchedulerHelper.<Result<ConditionsBean>>getScheduler());
    }

    @Override
    public Flowable<Result<JsonObject>> createComment(CommentEditBody commentEditBody) {
        // The body is passed as built; which of its fields are set depends on the branch putData
        // took.
        return Networks.getInstance().configRetrofit(CommentEditApi.class).create_comment(commentEditBody)
                .compose(RxSchedulerHelper.<Result<JsonObject>>getScheduler());
    }

    @Override
    public Flowable<Result<JsonObject>> updateComment(CommentEditBody commentEditBody) {
        return Networks.getInstance().configRetrofit(CommentEditApi.class).update_comment(commentEditBody)
                .compose(RxSchedulerHelper.<Result<JsonObject>>getScheduler());
    }

    @Override
    public Flowable<Result<UpLoadEntity>> uploadFile(RequestBody flag, MultipartBody.Part part) {
        // The flag and file parts arrive fully prepared, including the generated file name.
        return Networks.getInstance().configRetrofit(CommentEditApi.class).uploadFile(flag, part)
                .compose(RxSchedulerHelper.<Result<UpLoadEntity>>getScheduler());
    }

}
