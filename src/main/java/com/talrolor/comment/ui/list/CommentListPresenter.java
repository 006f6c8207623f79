/*
 * Runs the comment list requests for CommentListActivity: each method asks the model for a
 * Flowable, binds it to the activity's lifecycle and subscribes with a TicketSubscriber whose
 * callbacks pass the result to the view. The filter-condition request shows the loading state
 * first. The list request routes its result by the requested page. Delete and report hide the
 * loading dialog that the activity opened before calling them. Requests are made only when a model
 * is present, and each callback that uses the view first checks that it is not null.
 */
package com.talrolor.comment.ui.list;

import com.talrolor.comment.bean.CommentBean;
import com.talrolor.comment.bean.CommentFilterConBean;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;

import java.util.List;

public class CommentListPresenter extends CommentListContract.Presenter {

    @Override
    void getCommentFilterCon(int operation_type, String id) {
        if (mView != null) {
            // Shown before each filter-condition request; the activity leaves it when its list
            // callbacks show success, empty or failure.
            mView.showLoading();
        }
        if (mModel != null)
            mModel.getCommentFilterCon(operation_type, id)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<CommentFilterConBean>>() {
                        @Override
                        protected void onSuccess(TicketResult<CommentFilterConBean> data) {
                            if (mView != null) {
                                // Only the records inside the result's data reach the view.
                                mView.getCommentFilterCon(data.getData().getRecords());
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                // A failure goes to toastLong, which the activity uses to stop its
                                // spinners and show the failed state instead of a toast.
                                mView.toastLong(e.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {
                        }
                    });
    }

    @Override
    void getCommentList(int operation_type, String id, int page, String score) {
        if (mModel != null)
            mModel.getCommentList(operation_type, id, page, score)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<List<CommentBean>>>() {
                        @Override
                        protected void onSuccess(TicketResult<List<CommentBean>> data) {
                            if (mView != null) {
                                // The requested page picks the callback: page 1, as sent by a chip
                                // tap or refresh, replaces the list, and any other page, e.g. 2
                                // from load-more, is appended.
                                if(page==1){
                                    mView.getCommentList(data.getData().getRecords());

                                }else{
                                    mView.getCommentListMore(data.getData().getRecords());
                                }
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                mView.toastLong(e.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {
                        }
                    });
    }

    @Override
    void deleteComment(int operation_type, String id) {
        if (mModel != null)
            mModel.deleteComment(operation_type, id)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult>() {
                        @Override
                        protected void onSuccess(TicketResult data) {
                            if (mView != null) {
                                // Falls back to a fixed success text when the result has no data
                                // or no message; the activity adds its own fallback for an empty
                                // string.
                                String message = "删除成功";
                                if (data.getData() != null && data.getData().getMessage() != null) {
                                    message = data.getData().getMessage();
                                }
                                mView.deleteCommentSuccess(message);
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                mView.deleteCommentFail(e.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {
                            // Runs after success or failure and closes the loading dialog opened
                            // by the activity's confirm button.
                            if (mView != null) {
                                mView.hideLoadDialog();
                            }
                        }
                    });
    }

    @Override
    void informComment(int operation_type, String id) {
        if (mModel != null)
            mModel.informComment(operation_type, id)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult>() {
                        @Override
                        protected void onSuccess(TicketResult data) {
                            if (mView != null) {
                                // Same fallback as delete, with a generic success text.
                                String message = "操作成功";
                                if (data.getData() != null && data.getData().getMessage() != null) {
                                    message = data.getData().getMessage();
                                }
                                mView.informComment(message);
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                // A failed report only shows a toast, so unlike a failed list load
                                // it leaves the list on screen.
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
