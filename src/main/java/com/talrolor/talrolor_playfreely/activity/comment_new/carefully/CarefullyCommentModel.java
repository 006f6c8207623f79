/*
 * Each method gets a PlayFreelyApi client from Networks, makes one request and applies
 * RxSchedulerHelper's scheduler transformer, so the presenter can subscribe without choosing
 * threads itself. The list call returns Result<CommentListBean>; delete and complaint return a
 * bare Result that carries only a status and a message.
 */
package com.talrolor.talrolor_playfreely.activity.comment_new.carefully;

import com.talrolor.talrolor_playfreely.api.PlayFreelyApi;
import com.talrolor.talrolor_playfreely.entity.CommentListBean;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;

import io.reactivex.Flowable;

public class CarefullyCommentModel implements CarefullyCommentContract.Model {
    @Override
    public Flowable<Result<CommentListBean>> getCarefullyCommentList(int venueId, int page) {
        // venueId and page are passed on unchanged; the activity sends page 1 on a refresh and
        // later pages for load-more.
        return Networks.getInstance().configRetrofit(PlayFreelyApi.class)
                .choice_comments(venueId,page)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result> deleteComment(int id) {
        return Networks.getInstance().configRetrofit(PlayFreelyApi.class)
                .delete_comment(id)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result> complaintComment(int id) {
        // A complaint is sent to the report_comment endpoint.
        return Networks.getInstance().configRetrofit(PlayFreelyApi.class)
                .report_comment(id)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
