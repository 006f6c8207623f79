/*
 * Runs the card request for a type and routes the outcome to the view. It calls showLoading first,
 * then passes on the card list on success or the error message on failure, and calls hideLoading
 * in the finish callback. The request is bound to the view's lifecycle, and each callback checks
 * mView before using it.
 */
package com.talrolor.venue.activity.card.failuretimecard;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;
import com.talrolor.talrolor_playfreely.entity.TimeCardEntity;

import java.util.List;

public class FailureTimeCardListPresenter extends FailureTimeCardListContract.Presenter {
    @Override
    void failureTimeCards(int type) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.failureTimeCards(type).compose(
                    mView.<Result<List<TimeCardEntity>>>bindToLifecycle()
            ).subscribe(new MySubscriber<Result<List<TimeCardEntity>>>() {
                @Override
                protected void onSuccess(Result<List<TimeCardEntity>> result) {
                    if (mView != null) {
                        // The list goes to the view as the server sent it, and the view replaces
                        // all of its adapter data with it.
                        mView.failureTimeCards(result.getData());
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
