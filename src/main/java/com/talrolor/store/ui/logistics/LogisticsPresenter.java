/*
 * Runs the logistics request for one order. It asks the view to show loading and subscribes to the
 * model's Flowable bound to the activity's lifecycle. It then routes the result data to the view's
 * logistics callback, an error message to toastShort, and hideLoading to the finish hook.
 */
package com.talrolor.store.ui.logistics;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;
import com.talrolor.store.bean.LogisticsEntity;

public class LogisticsPresenter extends LogisticsContract.Presenter {

    @Override
    void logistics(int order_id) {
        // Every callback checks mView again, because it may be null at any of these points.
        if (mView != null) {
            mView.showLoading();
        }
        if (mView != null) {
            // The cast holds because the contract binds this presenter to LogisticsActivity;
            // bindToLifecycle ties the subscription to that activity's lifecycle.
            mModel.logistics(order_id).compose(((LogisticsActivity) mView).bindToLifecycle()).subscribe(new MySubscriber<Result<LogisticsEntity>>() {


                @Override
                protected void onSuccess(Result<LogisticsEntity> baseResult) {
                    if (mView != null) {
                        mView.logistics(baseResult.getData());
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
                        mView.hideLoading();
                    }
                }
            });
        }
    }
}
