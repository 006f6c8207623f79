/*
 * Loads slot data for one activity and date. It shows loading, asks the model for the Flowable
 * bound to the view's lifecycle, and hands the result's data to the view on success. On failure it
 * passes the error message to toastShort, and it hides loading in onFinish. Each view call is
 * guarded by a null check on mView.
 */
package com.talrolor.activities.ui.periodoftime;

import com.talrolor.activities.bean.PeriodoftimeEntity;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;

import java.util.List;

public class PeriodoftimePresenter extends PeriodoftimeContract.Presenter {

    @Override
    void periodoftime(int id, String date) {
        // Loading is shown before the model check, and only the subscriber's onFinish hides it.
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            // Bound to the activity lifecycle so a response arriving after the screen closes is
            // not delivered.
            mModel.periodoftime(id, date)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result<List<PeriodoftimeEntity>>>() {
                        @Override
                        protected void onSuccess(Result<List<PeriodoftimeEntity>> model) {


                            if (mView != null) {
                                // getData may be null; the view turns a null list into an empty
                                // one.
                                mView.periodoftime(model.getData());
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
