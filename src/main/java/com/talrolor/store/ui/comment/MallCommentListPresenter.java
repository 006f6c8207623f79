/*
 * Runs the comment list and delete requests through the model and routes their outcomes back to
 * the view. Each request first shows a loading indicator, binds the Flowable to the view's
 * lifecycle, and hides the indicator in onFinish. Results and errors arrive through MySubscriber
 * callbacks, each guarded by a null check on mView.
 */
package com.talrolor.store.ui.comment;

import android.text.TextUtils;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;
import com.talrolor.store.bean.MallCommentListEntity;

import java.util.List;

public class MallCommentListPresenter extends MallCommentListContract.Presenter {
    @Override
    void mallCommentList(int goodsId,int page) {
        if (mView != null) {

            mView.showLoading();
        }
        if (mModel != null) {
            mModel.mallCommentList(goodsId,page)
                    .compose(mView.<Result<List<MallCommentListEntity>>>bindToLifecycle())
                    .subscribe(new MySubscriber<Result<List<MallCommentListEntity>>>() {
                        @Override
                        protected void onSuccess(Result<List<MallCommentListEntity>> data) {
                            if (mView != null) {

                                // Passes the server's payload list as is; the view decides how it
                                // is added to the adapter.
                                mView.mallCommentList(data.getData());
                            }
                        }

                        @Override
                        protected void onFail(NetError error) {
                            if (mView != null) {
                                mView.toastShort(error.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {
                            if (mView != null) {
                                // In the list activity, hideLoading switches the status view to
                                // its success state.
                                mView.hideLoading();
                            }
                        }
                    });
        }
    }

    @Override
    void deleteComment(String id) {
        if (mView != null) {
            // Delete uses the modal load dialog rather than the list's status view.
            mView.showLoadDialog();
        }

        if (mModel != null) {
            mModel.deleteComment(id).compose(mView.<Result>bindToLifecycle()).subscribe(new MySubscriber<Result>() {
                @Override
                protected void onSuccess(Result data) {
                    if (mView != null) ((MallCommentListContract.View) mView).deleteCommentSuccess();
                }

                @Override
                protected void onFail(NetError error) {
                    if (mView == null) return;

                    String errorMsg;
                    // A null or empty server message is replaced with a fixed default text. For
                    // example, a NetError whose message is "" yields the default string.
                    if (!TextUtils.isEmpty(error.getMessage())) {
                        errorMsg = error.getMessage();
                    } else {
                        errorMsg = "删除失败";
                    }
                    ((MallCommentListContract.View) mView).deleteCommentFail(errorMsg);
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
