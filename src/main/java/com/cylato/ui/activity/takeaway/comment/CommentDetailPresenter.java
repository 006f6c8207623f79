/*
 * Runs each request for the comment screen. It shows the loading state and subscribes to the
 * model's Flowable, tied to the view's lifecycle. It then hands the result's data to the view, or
 * the error message to toastShort, and hides the loading state in onFinish.
 */
package com.cylato.ui.activity.takeaway.comment;

import com.cylato.api.NetError;
import com.cylato.entity.RestaurantsCommentEntity;
import com.cylato.entity.RestaurantsEvaluationCriteriaEntity;
import com.cylato.entity.Result;
import com.cylato.mvpframe.rxjava.MySubscriber;

import java.util.List;

public class CommentDetailPresenter extends CommentDetailContract.Presenter {
    @Override
    void evaluationCriteria(String id) {
        mView.showLoading();
        mModel.evaluationCriteria(id)
                .compose(mView.bindToLifecycle())
                .subscribe(new MySubscriber<Result<RestaurantsEvaluationCriteriaEntity>>() {
                    @Override
                    protected void onSuccess(Result<RestaurantsEvaluationCriteriaEntity> result) {
                        mView.evaluationCriteria(result.getData());
                    }

                    @Override
                    protected void onFail(NetError error) {
                        mView.toastShort(error.getMessage());
                    }

                    @Override
                    protected void onFinish() {
                        // Each request calls showLoading and hideLoading on its own, so the first
                        // to finish hides the loading state while the other may still be running.
                        mView.hideLoading();
                    }
                });
    }

    @Override
    void comments(String id) {
        mView.showLoading();
        mModel.comments(id)
                .compose(mView.bindToLifecycle())
                .subscribe(new MySubscriber<Result<List<RestaurantsCommentEntity>>>() {
                    @Override
                    protected void onSuccess(Result<List<RestaurantsCommentEntity>> result) {
                        mView.comments(result.getData());
                    }

                    @Override
                    protected void onFail(NetError error) {
                        mView.toastShort(error.getMessage());
                    }

                    @Override
                    protected void onFinish() {
                        mView.hideLoading();
                    }
                });
    }
}
