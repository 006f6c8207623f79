/*
 * Runs the two card-list requests with one pattern. Each shows loading, subscribes to the model's
 * stream bound to the activity's lifecycle, and delivers the data to the matching activity
 * callback on success. On failure it passes the error message to toastShort, and it calls
 * hideLoading in onFinish. The activity starts both from onStart, so their loading and hiding
 * cycles overlap.
 */
package com.talrolor.venue.activity.card.timecard;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;
import com.talrolor.talrolor_playfreely.entity.TimeCardEntity;

import java.util.List;

public class TimeCardListPresenter extends TimeCardListContract.Presenter {
    @Override
    void timeCards(int type) {

        if (mView != null) {
            mView.showLoading();
        }

        // Without a model no request is made, and hideLoading is never called for this
        // showLoading.
        if (mModel != null) {
            mModel.timeCards(type)
                    .compose(((TimeCardListActivity) mView).bindToLifecycle())
                    .subscribe(new MySubscriber<Result<List<TimeCardEntity>>>() {
                        @Override
                        protected void onSuccess(Result<List<TimeCardEntity>> listResult) {
                            // Only the list inside Result is passed on.
                            if (mView != null) {
                                ((TimeCardListActivity) mView).timeCards(listResult.getData());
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
                                // The activity's hideLoading judges the empty state by the
                                // usable-card list, whichever request ends.
                                mView.hideLoading();
                            }
                        }
                    });
        }
    }

    @Override
    void failureTimeCards(int type) {
        if (mView != null) {
            mView.showLoading();
        }

        if (mModel != null) {
            // Same flow as timeCards, but success goes to failureTimeCards, which only changes the
            // title.
            mModel.failureTimeCards(type)
                    .compose(((TimeCardListActivity) mView).bindToLifecycle())
                    .subscribe(new MySubscriber<Result<List<TimeCardEntity>>>() {
                        @Override
                        protected void onSuccess(Result<List<TimeCardEntity>> cardEntityResult) {
                            if (mView != null) {
                                ((TimeCardListActivity) mView).failureTimeCards(cardEntityResult.getData());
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
