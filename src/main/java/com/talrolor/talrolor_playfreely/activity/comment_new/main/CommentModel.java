/*
 * Maps each contract request to a PlayFreelyApi endpoint, building the service through the shared
 * Networks instance on every call and applying RxSchedulerHelper's scheduler transformer. The
 * returned Flowables hold no screen logic; CommentPresenter subscribes to them and decides what
 * success or failure means. Page numbers are passed through unchanged, and this screen only asks
 * for page 1.
 */
package com.talrolor.talrolor_playfreely.activity.comment_new.main;

import com.talrolor.talrolor_playfreely.api.PlayFreelyApi;
import com.talrolor.talrolor_playfreely.entity.CommentListBean;
import com.talrolor.talrolor_playfreely.entity.CommentStarsBean;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;

import io.reactivex.Flowable;

/**
 * Des: 评论主界面
 */
public class CommentModel implements CommentContract.Model {
    @Override
    public Flowable<Result<CommentListBean>> getMineCommentList(int id, int page) {
        // Own comments and selected comments use separate endpoints, my_comments and
        // choice_comments, with the same id and page.
        return Networks.getInstance().configRetrofit(PlayFreelyApi.class).my_comments(id,page).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result<CommentListBean>> getCarefullyCommentList(int id, int page) {
        return Networks.getInstance().configRetrofit(PlayFreelyApi.class).choice_comments(id,page).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result<CommentStarsBean>> getCommentStarts(int id) {
        return Networks.getInstance().configRetrofit(PlayFreelyApi.class).getCommentStarts(id).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result> deleteComment(int id) {
        return Networks.getInstance().configRetrofit(PlayFreelyApi.class).delete_comment(id).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result> complaintComment(int id) {
        return Networks.getInstance().configRetrofit(PlayFreelyApi.class).report_comment(id).compose(RxSchedulerHelper.getScheduler());
    }
}
