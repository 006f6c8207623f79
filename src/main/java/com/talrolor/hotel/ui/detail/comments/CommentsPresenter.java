/*
 * Runs the delete and report requests for CommentsFragment and turns each result into one view
 * call. Each request is skipped when no model is attached and is tied to the fragment's lifecycle
 * through bindToLifecycle. Results arrive through a TicketSubscriber whose onSuccess, onFail and
 * onFinish each check that a view is still attached. onFinish hides the loading dialog the
 * fragment shows before each request, after success and failure alike.
 */
package com.talrolor.hotel.ui.detail.comments;

import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;

public class CommentsPresenter extends CommentsContract.Presenter {
    @Override
    void deleteComment(int flag, String id) {
        if (mModel != null)
            mModel.deleteComment(flag, id).compose(((CommentsFragment) mView).bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult>() {
                        @Override
                        protected void onSuccess(TicketResult result) {
                            if (mView != null) {
                                String msg;
                                // Uses the server's message when both data and its message are
                                // present, otherwise the default 删除成功.
                                if (result.getData() != null && result.getData().getMessage() != null)
                                    msg = result.getData().getMessage();
                                else
                                    msg = "删除成功";
                                mView.deleteCommentSuccess(msg);
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            // The exception message goes to deleteCommentFail, which shows 删除失败
                            // when that message is empty.
                            if (mView != null)
                                mView.deleteCommentFail(e.getMessage());
                        }

                        @Override
                        protected void onFinish() {
                            if (mView != null)
                                mView.hideLoadDialog();
                        }

                    });
    }

    @Override
    void informComment(int flag, String id) {
        if (mModel != null)
            mModel.informComment(flag, id).compose(((CommentsFragment) mView).bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult>() {
                        @Override
                        protected void onSuccess(TicketResult result) {
                            if (mView != null) {
                                String msg;
                                // Same choice as for deletion, with 操作成功 as the default.
                                if (result.getData() != null && result.getData().getMessage() != null)
                                    msg = result.getData().getMessage();
                                else
                                    msg = "操作成功";
                                mView.informComment(msg);
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            // Report failures have no dedicated view method and appear as a plain
                            // short toast.
                            if (mView != null)
                                mView.toastShort(e.getMessage());
                        }

                        @Override
                        protected void onFinish() {
                            if (mView != null)
                                mView.hideLoadDialog();
                        }

                    });
    }
}
