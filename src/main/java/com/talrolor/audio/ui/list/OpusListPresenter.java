/*
 * Runs the work-list request. It shows loading on the view and subscribes to the model's Flowable.
 * It then passes the Result's payload, or the error message, back to the view, and calls
 * hideLoading when the subscriber finishes.
 */
package com.talrolor.audio.ui.list;

import com.talrolor.audio.bean.AudioIndexBean;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;

public class OpusListPresenter extends OpusListContract.Presenter {
    @Override
    void getArticlesData(String id) {
        // The view is checked before each callback, because it can be absent when the presenter
        // runs.
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            // The request is bound to the activity's lifecycle, so results stop arriving
            // after the screen is destroyed. Nothing is fetched when mModel is null.
            mModel.getArticlesData(id).compose(mView.bindToLifecycle()).subscribe(new MySubscriber<Result<AudioIndexBean>>() {
                @Override
                protected void onSuccess(Result<AudioIndexBean> bean) {
                    if (mView != null) {
                        // Only the Result's data is handed on. The wrapper is unpacked here.
                        mView.getArticlesData(bean.getData());
                    }
                }

                @Override
                protected void onFail(NetError error) {
                    if (mView != null) {
                        // The activity turns this call into its load-failed state, not a toast.
                        mView.toastShort(error.getMessage());
                    }
                }

                @Override
                protected void onFinish() {
                    if (mView != null) {
                        // This runs in onFinish and is still guarded by the null check on mView.
                        mView.hideLoading();
                    }
                }
            });
        }

    }
}
