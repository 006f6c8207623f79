/*
 * Runs one card-details request per call. It shows loading and subscribes to the model's stream
 * bound to the activity's lifecycle. On success it hands the rows to the activity, on failure it
 * passes the error message to toastShort, and in onFinish it calls hideLoading.
 */
package com.talrolor.venue.activity.card.particulars;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;
import com.talrolor.talrolor_playfreely.entity.CardParticularsEntity;

import java.util.List;

public class CardParticularsPresenter extends CardParticularsContract.Presenter {

    @Override
    void cardParticulars(int businessCardId, int pageIndex) {
        if (mView != null) {
            mView.showLoading();
        }

        // Without a model nothing is requested and hideLoading is never reached, so the loading
        // state shown above remains.
        if (mModel != null) {
            // The cast works only when the attached view is the activity; bindToLifecycle ties the
            // subscription to that activity's lifecycle.
            mModel.cardParticulars(businessCardId, pageIndex)
                    .compose(((CardParticularsActivity) mView).bindToLifecycle())
                    .subscribe(new MySubscriber<Result<List<CardParticularsEntity>>>() {
                        @Override
                        protected void onSuccess(Result<List<CardParticularsEntity>> listResult) {
                            if (mView != null) {
                                ((CardParticularsActivity) mView).cardParticulars(listResult.getData());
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
