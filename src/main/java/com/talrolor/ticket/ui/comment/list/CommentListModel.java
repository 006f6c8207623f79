/*
 * Builds each comment request on the shared TicketNetWork client: it gets a Retrofit service for
 * TicketApi, calls the matching endpoint and applies the common scheduler transformer, leaving
 * subscription to the presenter. The two queries pass the activity id, type code and page as
 * given. Delete and report wrap the comment id in a ContractBean.
 */
package com.talrolor.ticket.ui.comment.list;

import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.ticket.api.TicketApi;
import com.talrolor.ticket.bean.CommentBean;
import com.talrolor.ticket.ui.comment.bean.ContractBean;

import io.reactivex.Flowable;

import java.util.List;

public class CommentListModel implements CommentListContract.Model {
    /**
     * 获取评论筛選条件
     */
    @Override
    public Flowable<TicketResult> getCommentFilterCon(String activityId) {
        // The result is untyped; the presenter parses its records into CommentTypeBean objects
        // itself.
        return TicketNetWork
                .getInstance()
                .configRetrofit(TicketApi.class)
                .getCommentFilterCon(activityId)
                .compose(RxSchedulerHelper.getScheduler());
    }

    /**
     * 分页查询评价
     */
    @Override
    public Flowable<TicketResult<List<CommentBean>>> getCommentByCon(String activityId, String code, int page) {
        return TicketNetWork
                .getInstance()
                .configRetrofit(TicketApi.class)
                .getCommentByCon(activityId, code, page)
                .compose(RxSchedulerHelper.getScheduler());
    }

    /**
     * 删除评价
     */
    @Override
    public Flowable<TicketResult> delMyComment(String commentId) {
        // The id goes out inside a ContractBean body, as in informComment.
        return TicketNetWork
                .getInstance()
                .configRetrofit(TicketApi.class)
                .delMyComment(new ContractBean(commentId))
                .compose(RxSchedulerHelper.getScheduler());
    }

    /**
     * 举报评价
     */
    @Override
    public Flowable<TicketResult> informComment(String commentId) {
        return TicketNetWork
                .getInstance()
                .configRetrofit(TicketApi.class)
                .informComment(new ContractBean(commentId))
                .compose(RxSchedulerHelper.getScheduler());
    }
}
