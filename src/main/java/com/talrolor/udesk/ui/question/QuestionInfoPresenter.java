/*
 * Loads one article for QuestionActivity. It shows the loading layer, subscribes to the model's
 * request tied to the activity's lifecycle, and then passes the unwrapped bean, or the error
 * message, back to the view.
 */
package com.talrolor.udesk.ui.question;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;
import com.talrolor.udesk.bean.ArticlesInfoBean;

public class QuestionInfoPresenter extends QuestionInfoContract.Presenter {

    @Override
    void getArticlesInfo(int id) {
        // Loading is shown before the request so the view's loading layer is visible while it
        // runs.
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            // bindToLifecycle ties the subscription to the activity's lifecycle, so callbacks are
            // not meant to reach a screen that has gone away.
            mModel.getArticlesInfo(id).compose(mView.<Result<ArticlesInfoBean>>bindToLifecycle())
                    .subscribe(new MySubscriber<Result<ArticlesInfoBean>>() {
                        @Override
                        protected void onSuccess(Result<ArticlesInfoBean> data) {
                            if (mView != null) {
                                // Only the Result's data is passed to the view, which reads its
                                // content directly to build the page.
                                mView.getArticlesInfo(data.getData());
                            }
                        }

                        @Override
                        protected void onFail(NetError error) {
                            if (mView != null) {
                                // QuestionActivity's toastShort shows this message and also puts
                                // the loading layer into its failed state.
                                mView.toastShort(error.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {
                            if (mView != null) {
                                // QuestionActivity's hideLoading is empty; the loading layer is
                                // closed by showLoadSuccess or showLoadFailed instead.
                                mView.hideLoading();
                            }
                        }
                    });
        }
    }
}
