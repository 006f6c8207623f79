/*
 * Runs one credential-type load. It shows the loading state, subscribes to the model's Flowable,
 * and passes the resulting list to the view. On failure it shows the error message in a short
 * toast, and it hides loading in onFinish. The null checks on mView and mModel skip work when
 * either one is not attached.
 */
package com.talrolor.credentials;

import com.talrolor.credentials.bean.CredentialsEntity;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;

import java.util.List;

/**
 * 证件类型列表
 */
public class CredentialsPresenter extends CredentialsContract.Presenter {

    @Override
    void getPapersTypes() {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.getPapersType()
                    .compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result<List<CredentialsEntity>>>() {
                        @Override
                        protected void onSuccess(Result<List<CredentialsEntity>> result) {
                            if (mView != null) {
                                // The data is passed on without a null check, and
                                // CredentialsActivity stores it as the adapter's new list.
                                mView.getPapersType(result.getData());
                            }
                        }

                        @Override
                        protected void onFail(NetError error) {
                            if (mView != null) {
                                // A failure only shows a toast, so the existing list stays on
                                // screen unchanged.
                                mView.toastShort(error.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {
                            // In CredentialsActivity, hideLoading shows the success state, so the
                            // list area appears whenever MySubscriber reaches onFinish.
                            if (mView != null) {
                                mView.hideLoading();
                            }
                        }
                    });
        }
    }


}
