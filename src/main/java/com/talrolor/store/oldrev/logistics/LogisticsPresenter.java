/*
 * Loads logistics for an order and passes the outcome to the view. It shows loading, then
 * subscribes to the model's Flowable bound to the view's lifecycle. Success data goes to the view,
 * a failure message goes to a short toast, and completion hides loading.
 */
package com.talrolor.store.oldrev.logistics;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;
import com.talrolor.store.bean.LogisticsEntity;

public class LogisticsPresenter extends LogisticsContract.Presenter {

    @Override
    void logistics(int order_id) {
        if (mView != null) {
            mView.showLoading();
        }
            // If there is no view, no request is made, because the subscription needs the view for
            // bindToLifecycle.
            if (mView == null)
                return;
            mModel.logistics(order_id)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result<LogisticsEntity>>() {
                        @Override
                        protected void onSuccess(Result<LogisticsEntity> result) {
                            // Each callback checks mView again because the response arrives later,
                            // and the view may be gone by then.
                            if (mView != null) {
                                // Only the data part of the Result is passed on, not the wrapper.
                                mView.logistics(result.getData());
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
