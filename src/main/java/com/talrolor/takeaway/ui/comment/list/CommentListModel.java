/*
 * Supplies each comment-list request as a Flowable by building the TakeawayApi service through
 * Networks and applying the shared RxSchedulerHelper transformer. Every method follows the same
 * three steps and does no caching or result checking; unwrapping the Result and handling errors
 * are left to the presenter's subscriber.
 */
package com.talrolor.takeaway.ui.comment.list;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;
import com.talrolor.takeaway.api.TakeawayApi;
import com.talrolor.takeaway.bean.CommentBaseBean;
import com.talrolor.takeaway.bean.CommentItemBean;
import com.talrolor.takeaway.bean.CommentStarsBean;

import io.reactivex.Flowable;

import java.util.List;

public class CommentListModel implements CommentListContract.Model {

    //餐厅评分接口
    @Override
    public Flowable<Result<CommentStarsBean>> getRestaurantStars(int restaurantId) {
        // configRetrofit is called on every request and nothing is kept in a field, so the Model
        // holds no state of its own between calls.
        return Networks.getInstance()
                .configRetrofit(TakeawayApi.class)
                .getRestaurantStars(restaurantId)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result<List<CommentBaseBean>>> getRestaurantTabs(int restaurantId) {
        return Networks.getInstance()
                .configRetrofit(TakeawayApi.class)
                .getRestaurantTabs(restaurantId)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result<List<CommentItemBean>>> getCommentList(int restaurantId, int type, int page) {
        return Networks.getInstance()
                .configRetrofit(TakeawayApi.class)
                .getCommentList(restaurantId, type, page)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result> deleteComment(int commentId) {
        return Networks.getInstance()
                .configRetrofit(TakeawayApi.class)
                .deleteComment(commentId)
                .compose(RxSchedulerHelper.getScheduler());

    }

}
