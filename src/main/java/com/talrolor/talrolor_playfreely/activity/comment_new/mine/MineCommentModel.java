/*
 * Builds each request from a PlayFreelyApi Retrofit service obtained through Networks: one fetches
 * a page of a venue's comments and the other deletes a comment by id. Both streams get
 * RxSchedulerHelper's scheduler transformer and are returned for the presenter to subscribe to.
 */
package com.talrolor.talrolor_playfreely.activity.comment_new.mine;

import com.talrolor.talrolor_playfreely.api.PlayFreelyApi;
import com.talrolor.talrolor_playfreely.entity.CommentListBean;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;

import io.reactivex.Flowable;

public class MineCommentModel implements MineCommentContract.Model {


    @Override
    public Flowable<Result<CommentListBean>> getMineCommentList(int venueId,int page) {
        return Networks.getInstance().configRetrofit(PlayFreelyApi.class).my_comments(venueId,page).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result> deleteComment(int id) {
        return Networks.getInstance().configRetrofit(PlayFreelyApi.class).delete_comment(id).compose(RxSchedulerHelper.getScheduler());
    }

}
