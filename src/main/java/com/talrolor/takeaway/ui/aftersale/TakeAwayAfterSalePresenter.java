/*
 * Runs the two refund requests for the activity. Each request shows the loading dialog, subscribes
 * to the model's Flowable bound to the view's lifecycle, and passes the unwrapped data or the
 * error message back to the view. MySubscriber splits the outcome into onSuccess, onFail and
 * onFinish, and onFinish hides the dialog. Each callback checks mView again before it touches the
 * view.
 */
package com.talrolor.takeaway.ui.aftersale;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;
import com.talrolor.takeaway.bean.TakeAwayAfterSaleBody;
import com.talrolor.takeaway.bean.TakeAwayAfterSaleEntity;
import com.talrolor.takeaway.bean.TakeAwayAfterSaleReasonEntity;

public class TakeAwayAfterSalePresenter extends TakeAwayAfterSaleContract.Presenter {
    @Override
    void takeAwayAfterSaleReason() {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            // Binding to the view's lifecycle lets this subscription end together with the
            // activity.
            mModel.takeAwayAfterSaleReason()
                    .compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result<TakeAwayAfterSaleReasonEntity>>() {
                        @Override
                        protected void onSuccess(Result<TakeAwayAfterSaleReasonEntity> data) {
                            if (mView != null) {
                                // Only the Result payload is passed on; the activity reads reasons
                                // and instruction from it, so it must not be null.
                                mView.takeAwayAfterSaleReason(data.getData());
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
                                // Hiding the dialog sits apart from the success and failure
                                // branches, so the dialog shown above is closed from one place.
                                mView.hideLoading();
                            }
                        }
                    });
        }
    }

    @Override
    void takeAwayAfterSale(TakeAwayAfterSaleBody takeAwayAfterSaleBody) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.takeAwayAfterSale(takeAwayAfterSaleBody)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result<TakeAwayAfterSaleEntity>>() {
                        @Override
                        protected void onSuccess(Result<TakeAwayAfterSaleEntity> data) {
                            if (mView != null) {
                                // On success the activity posts its result event and finishes; it
                                // does not read the returned entity's contents.
                                mView.takeAwayAfterSale(data.getData());
                            }
                        }

                        @Override
                        protected void onFail(NetError error) {
                            if (mView != null) {
                                // A failed submission only shows a toast and leaves the screen
                                // open with the same ticks, so the user can press the button
                                // again.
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
