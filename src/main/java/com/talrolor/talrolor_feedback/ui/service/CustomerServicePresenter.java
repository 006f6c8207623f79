/*
 * Loads the customer service list. It shows loading, subscribes to the model's Flowable bound to
 * the view's lifecycle, and sends the list to service or the error message to toastShort.
 */
package com.talrolor.talrolor_feedback.ui.service;

import com.talrolor.talrolor_feedback.bean.CustomerServiceBean;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;

import java.util.List;

public class CustomerServicePresenter extends CustomerServiceContract.Presenter {

    @Override
    void service() {
        if (mView != null) mView.showLoading();
        if (mModel != null) {
            mModel.service().compose(mView.bindToLifecycle()).subscribe(new MySubscriber<Result<List<CustomerServiceBean>>>() {
                // Records a failure so that onFinish does not replace the failed status set by
                // toastShort with the success status.
                private boolean failed;

                @Override
                protected void onSuccess(Result<List<CustomerServiceBean>> data) {
                    // Unwraps the list from Result; the view keeps this same reference for its
                    // click handler.
                    if (mView != null) mView.service(data.getData());
                }

                @Override
                protected void onFail(NetError error) {
                    failed = true;
                    if (mView != null) mView.toastShort(error.getMessage());
                }

                @Override
                protected void onFinish() {
                    if (mView != null && !failed) mView.hideLoading();
                }
            });
        }
    }
}
