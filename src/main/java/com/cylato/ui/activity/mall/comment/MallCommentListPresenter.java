/*
 * Runs one review-page request for MallCommentListActivity. It shows loading and subscribes to the
 * Model's stream, bound to the activity's lifecycle. On success it passes the received entries to
 * the view; on failure it clears the swipe spinners and toasts the error.
 */
package com.cylato.ui.activity.mall.comment;

import com.cylato.api.NetError;
import com.cylato.entity.MallCommentListEntity;
import com.cylato.entity.Result;
import com.cylato.mvpframe.rxjava.MySubscriber;

import java.util.List;

public class MallCommentListPresenter extends MallCommentListContract.Presenter{
    @Override
    void mallCommentList(int goodsid, int pageNumber) {

        mView.showLoading();
        // The page number is passed through unchanged, because advancing it is left to the view
        // when a page arrives.
        mModel.mallCommentList(goodsid,pageNumber)
                .compose(mView.bindToLifecycle())
                .subscribe(new MySubscriber<Result<List<MallCommentListEntity>>>() {
                    @Override
                    protected void onSuccess(Result<List<MallCommentListEntity>> t) {
                        mView.mallCommentList(t.getData());
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // Only a page arriving clears the view's spinners, so a failure clears them here.
                        mView.swipeRecyclerView.setLoadingMore(false);
                        mView.swipeRecyclerView.setRefreshing(false);
                        mView.toastShort(error.getMessage());
                    }

                    @Override
                    protected void onFinish() {
                        mView.hideLoading();
                    }
                });
    }
}
