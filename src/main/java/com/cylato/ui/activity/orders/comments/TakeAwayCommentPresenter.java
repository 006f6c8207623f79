/*
 * Drives the comment screen's two requests. Each request shows the view's loading state and
 * subscribes to the model's Flowable composed with the view's bindToLifecycle. It reports back
 * through a MySubscriber: success calls the matching view method, failure shows the error message
 * as a short toast, and onFinish hides the loading state.
 */
package com.cylato.ui.activity.orders.comments;

import com.cylato.api.NetError;
import com.cylato.entity.Result;
import com.cylato.entity.TakeAwayCommentBody;
import com.cylato.entity.TakeAwayCommentConditionsEntity;
import com.cylato.mvpframe.rxjava.MySubscriber;

public class TakeAwayCommentPresenter extends TakeAwayCommentContract.Presenter {

    @Override
    void takeAwayCommentConditions(int restaurantId) {
        mView.showLoading();
        mModel.takeAwayCommentConditions(restaurantId).compose(mView.bindToLifecycle()).subscribe(new MySubscriber<Result<TakeAwayCommentConditionsEntity>>() {
            @Override
            protected void onSuccess(Result<TakeAwayCommentConditionsEntity> result) {
                // getData is the criteria entity, which the view passes straight into its adapter.
                mView.takeAwayCommentConditions(result.getData());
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

    @Override
    void takeAwayComment(TakeAwayCommentBody body) {
        mView.showLoading();
        mModel.takeAwayComment(body).compose(mView.bindToLifecycle()).subscribe(new MySubscriber<Result>() {
            @Override
            protected void onSuccess(Result result) {
                // The response body is not inspected; reaching onSuccess is enough for the view to
                // finish.
                mView.takeAwayComment();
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
