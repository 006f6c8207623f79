/*
 * Loads credential types for the view. It shows loading, subscribes to the model's request tied to
 * the view's lifecycle, forwards the result's data on success or the error message on failure, and
 * hides loading in onFinish.
 */
package com.talrolor.credentials.ui.type;

import com.talrolor.credentials.bean.CredentialsEntity;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;

import java.util.List;

public class CredentialsPresenter extends CredentialsContract.Presenter {

    @Override
    void getPapersTypes() {
        if (mView != null)
            mView.showLoading();
        if (mModel != null)
            mModel.getPapersType()
                    .compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result<List<CredentialsEntity>>>() {
                        @Override
                        protected void onSuccess(Result<List<CredentialsEntity>> result) {
                            if (mView != null) {
                                // The data is passed on unchecked, so a null payload reaches the
                                // view, which stores it as its list.
                                mView.getPapersType(result.getData());
                            }
                        }

                        @Override
                        protected void onFail(NetError e) {
                            if (mView != null) {
                                mView.toastShort(e.getMessage());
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
