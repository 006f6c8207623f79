/*
 * Both methods follow one pattern: show loading, subscribe to the model's Flowable, pass the
 * unwrapped data to the matching view method on success, send the error message to toastShort on
 * failure, and hide loading in onFinish. Because MainActivity mounts its React UI inside apiUrl
 * and starts the version check from there, this presenter's apiUrl success is what makes the
 * screen appear.
 */
package com.cylato;

import com.cylato.api.NetError;
import com.cylato.entity.ApiEntity;
import com.cylato.entity.CheckCodeEntity;
import com.cylato.entity.Result;
import com.cylato.mvpframe.rxjava.MySubscriber;

public class MainPresenter extends MainContract.Presenter {


    @Override
    void checkCode(int type, String version_code) {
        mView.showLoading();
        mModel.checkCode(type, version_code)
                .subscribe(new MySubscriber<Result<CheckCodeEntity>>() {

                    @Override
                    protected void onSuccess(Result<CheckCodeEntity> body) {
                        mView.checkCode(body.getData());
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
    void apiUrl(int type, String version_code) {
        mView.showLoading();
        mModel.apiUrl(type, version_code)
                .subscribe(new MySubscriber<Result<ApiEntity>>() {

                    @Override
                    protected void onSuccess(Result<ApiEntity> body) {
                        // The data goes to the view unchecked; MainActivity.apiUrl reads its URL
                        // immediately.
                        mView.apiUrl(body.getData());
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
