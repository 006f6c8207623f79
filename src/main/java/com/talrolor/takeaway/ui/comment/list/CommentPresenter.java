/*
 * Runs the report and delete requests for the comment list. Each method asks the model for a
 * Flowable, ties it to the fragment's lifecycle with bindToLifecycle and maps the outcome back to
 * the view. The fragment shows its load dialog before calling either method, and each onFinish
 * hides it again.
 */
package com.talrolor.takeaway.ui.comment.list;

import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;

public class CommentPresenter extends CommentContract.Presenter {

    @Override
    void informComment(int type, String id) {
        // With no model, nothing is sent.
        if (mModel != null) {
            mModel.informComment(type, id)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult>() {
                        @Override
                        protected void onSuccess(TicketResult t) {
                            if (mView != null) {
                                // Uses the server's message when both data and its message are
                                // present, otherwise 操作成功, so the view always gets a non-null text
                                // on success.
                                String msg = "操作成功";
                                if (t.getData() != null && t.getData().getMessage() != null) {
                                    msg = t.getData().getMessage();
                                }
                                mView.informComment(msg);
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            // Report failures go to a generic toast rather than a dedicated view
                            // callback, unlike deleteComment.
                            if (mView != null) {
                                mView.toastShort(e.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {
                            if (mView != null) {
                                mView.hideLoadDialog();
                            }
                        }
                    });
        }
    }

    @Override
    void deleteComment(int type, String id) {
        if (mModel != null) {
            mModel.deleteComment(type, id)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult>() {
                        @Override
                        protected void onSuccess(TicketResult t) {
                            if (mView != null) {
                                // Same fallback rule as informComment, with 删除成功 as the default.
                                String msg = "删除成功";
                                if (t.getData() != null && t.getData().getMessage() != null) {
                                    msg = t.getData().getMessage();
                                }
                                mView.deleteCommentSuccess(msg);
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                // The failure text may be null or empty, in which case
                                // deleteCommentFail shows 删除失败.
                                mView.deleteCommentFail(e.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {
                            if (mView != null) {
                                mView.hideLoadDialog();
                            }
                        }
                    });
        }
    }
}
