/*
 * Runs the comment list requests and passes each result to the activity. Every request is
 * subscribed through the view's bindToLifecycle transformer. A page query is routed by its page
 * number: pageStart replaces the list and any other page is appended. Query failures also end the
 * activity's refresh or load-more animation directly, while delete and report failures go to their
 * own View callbacks.
 */
package com.talrolor.ticket.ui.comment.list;

import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.talrolor.ticket.api.ApiConfig;
import com.talrolor.ticket.bean.CommentBean;
import com.talrolor.ticket.bean.CommentTypeBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class CommentListPresenter extends CommentListContract.Presenter {
    /**
     * 评论分类
     */
    @Override
    void getCommentFilterCon(String activityId) {
        if (null != mView) {
            // Of the four requests, only this one shows the loading view; comment pages rely on
            // the refresh header or footer, or on a loading view already on screen.
            mView.showLoading();
        }
    
        if (null != mModel) {
            mModel.getCommentFilterCon(activityId)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult>() {
                        @Override
                        protected void onSuccess(TicketResult result) {
                            // The Model's TicketResult is untyped, so the records are turned to
                            // text and parsed by Gson into a typed list for the view.
                            List<CommentTypeBean> commentTypeBeans =
                                    new Gson()
                                            .fromJson(result.getData().getRecords().toString(),
                                                    new TypeToken<List<CommentTypeBean>>() {}.getType());
                            mView.getCommentFilterCon(commentTypeBeans);
                        }

                        @Override
                        protected void onFail(NetException e) {
                            // The loading view turns to the failure view, whose tap loads again,
                            // and a pull-down's header is let go.
                            if (null != mView) {
                                mView.smartRefreshLayout.finishRefresh();
                                mView.showLoadFailed();
                            }
                        }

                        @Override
                        protected void onFinish() {

                        }
                    });
        }
    }

    /**
     * 分页查询评论
     */
    @Override
    void getCommentByCon(String activityId, String code, int page) {
        // No loading view is shown here; the view callbacks and onFail settle the header, the
        // footer or the status view.
        if (null != mModel) {
            mModel.getCommentByCon(activityId, code, page)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<List<CommentBean>>>() {
                        @Override
                        protected void onSuccess(TicketResult<List<CommentBean>> commentBeans) {
                            // The page the request was made with picks the callback. A type tap or
                            // a refresh both send pageStart and replace the list, while a pull-up
                            // sends a higher page and appends to it.
                            if(page == ApiConfig.pageStart){
                                mView.getCommentByCon(commentBeans.getData().getRecords());
                            }else {
                                mView.getCommentByConLoadMore(commentBeans.getData().getRecords());
                            }

                        }

                        @Override
                        protected void onFail(NetException e) {
                            // A failed first page shows the failure view, as a failed filter
                            // request does; a failed next page lets its footer go.
                            if (null != mView && page == ApiConfig.pageStart) {
                                mView.smartRefreshLayout.finishRefresh();
                                mView.showLoadFailed();
                            } else if (null != mView) {
                                mView.smartRefreshLayout.finishLoadmore();
                            }
                        }

                        @Override
                        protected void onFinish() {

                        }
                    });
        }
    }

    /**
     * 删除评价
     */
    @Override
    void delMyComment(String commentId) {
        if (null != mModel) {
            mModel.delMyComment(commentId)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<TicketResult>() {
                        @Override
                        protected void onSuccess(TicketResult booleanTicketResult) {
                            if (null != mView) {
                                mView.delMyCommentSuccess();
                            }
                        }

                        @Override
                        protected void onFail(NetError error) {
                            if (null != mView) {
                                mView.delMyCommentFail();
                            }
                        }

                        @Override
                        protected void onFinish() {

                        }
                    });
        }
    }

    /**
     * 举报评价
     */
    @Override
    void informComment(String commentId) {
        if (null != mModel) {
            mModel.informComment(commentId)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<TicketResult>() {
                        @Override
                        protected void onSuccess(TicketResult booleanTicketResult) {
                            if (null != mView) {
                                mView.informCommentSuccess();
                            }
                        }

                        @Override
                        protected void onFail(NetError error) {
                            if (null != mView) {
                                // The error's message is passed on, and the view falls back to its
                                // own text when the message is empty.
                                mView.informCommentFail(error.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {

                        }
                    });
        }
    }
}
