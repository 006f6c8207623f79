/*
 * Runs one load of the time-card list. It shows the loading state, then subscribes to the model's
 * Flowable bound to the view's lifecycle. The list or the error message goes to the view, and
 * onFinish calls hideLoading.
 */
package com.talrolor.talrolor_playfreely.activity.failuretimecard;

import com.talrolor.talrolor_playfreely.entity.TimeCardEntity;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;

import java.util.List;

public class FailureTimeCardListPresenter extends FailureTimeCardListContract.Presenter {


    @Override
    void failureTimeCards(int failureType) {
        // showLoading comes before the model check, so the view enters its loading state even when
        // no model is set.
        if (null != mView) {
            mView.showLoading();
        }
        if (null != mModel) {
            // bindToLifecycle ties the request to
            // the activity's lifecycle.
            mModel.failureTimeCards(failureType).compose(mView.bindToLifecycle()).subscribe(new MySubscriber<Result<List<TimeCardEntity>>>() {
                @Override
                protected void onSuccess(Result<List<TimeCardEntity>> listResult) {
                    if (null != mView) {
                        // The payload is passed on as returned, and the activity replaces its
                        // whole list with it.
                        mView.failureTimeCards(listResult.getData());
                    }
                }

                @Override
                protected void onFail(NetError error) {
                    if (null != mView) {
                        mView.toastShort(error.getMessage());
                    }
                }

                @Override
                protected void onFinish() {
                    // hideLoading then picks the empty or success state from what the adapter
                    // holds at this point.
                    if (null != mView) {
                        mView.hideLoading();
                    }
                }
            });
        }
    }

}
