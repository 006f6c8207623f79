/*
 * Turns each contract call into a TakeawayApi request: every method gets the API through
 * Networks.getInstance().configRetrofit and applies RxSchedulerHelper's transformer before
 * returning the Flowable. The class holds no state and starts nothing itself; the request runs
 * only once the presenter subscribes.
 */
package com.talrolor.takeaway.ui.comment.edit;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;
import com.talrolor.library.model.UpLoadEntity;
import com.talrolor.takeaway.api.TakeawayApi;
import com.talrolor.takeaway.bean.CommentBaseBean;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class TakeAwayCommentModel implements TakeAwayCommentContract.Model {

    @Override
    public Flowable<Result<List<CommentBaseBean>>> takeAwayCommentConditions(int restaurant_id) {
        return Networks.getInstance().configRetrofit(TakeawayApi.class).get_comment_conditions(restaurant_id).compose(RxSchedulerHelper.getScheduler());

    }

    @Override
    public Flowable<Result> takeAwayComment(com.talrolor.takeaway.bean.TakeAwayCommentBody body) {
        return Networks.getInstance().configRetrofit(TakeawayApi.class).restaurant_comments(body).compose(RxSchedulerHelper.getScheduler());

    }

    @Override
    public Flowable<Result<UpLoadEntity>> uploadFile(RequestBody RequestBody, MultipartBody.Part filePart) {
        // The parameter named RequestBody shares the okhttp3 type's name, but it is only the text
        // part passed straight through.
        return Networks.getInstance().configRetrofit(TakeawayApi.class).uploadFile(RequestBody, filePart).compose(RxSchedulerHelper.getScheduler());

    }

}
