/*
 * Runs one page request. It tells the view loading has begun, subscribes to the model's stream
 * bound to the view's lifecycle, and sends a success to the first-page or load-more handler by
 * page number, a failure to toastShort and completion to hideLoading.
 */
package com.talrolor.talrolor_playfreely.activity.classify;

import com.talrolor.talrolor_playfreely.entity.PlayFreelyListEntity;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;

import java.util.List;

public class ClassifyPresenter extends ClassContract.Presenter {

    @Override
    void playFreelyList(int id, int place, String longitude, String latitude, int page) {
        if (mView != null)
            mView.showLoading();
        if (mModel != null)
            mModel.playFreelyList(id, place, longitude, latitude, page)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result<List<PlayFreelyListEntity>>>() {
                        @Override
                        protected void onSuccess(Result<List<PlayFreelyListEntity>> result) {
                            if (mView != null)
                                if (page == 1)
                                    mView.playFreelyList(result.getData());
                                else
                                    mView.playListLoadMore(result.getData());
                        }

                        @Override
                        protected void onFail(NetError e) {
                            // Failures go through toastShort, which in the fragment also shows the
                            // failed state and stops both refresh indicators.
                            if (mView != null)
                                mView.toastShort(e.getMessage());
                        }

                        @Override
                        protected void onFinish() {
                            if (mView != null)
                                mView.hideLoading();
                        }
                    });
    }
}
