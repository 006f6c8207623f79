/*
 * Presenter for the refund screen, with the same pattern for both requests: it shows loading and
 * subscribes to the model's Flowable, tied to the view's lifecycle. It then forwards the result's
 * data to the matching view callback. On failure it toasts the error message, and it hides loading
 * in onFinish. The reason fetch fills the list, and a successful submit makes the activity set its
 * result and finish.
 */
package com.cylato.ui.activity.orders.aftersale;

import com.cylato.api.NetError;
import com.cylato.entity.Result;
import com.cylato.entity.TakeAwayAfterSaleBody;
import com.cylato.entity.TakeAwayAfterSaleEntity;
import com.cylato.entity.TakeAwayAfterSaleReasonEntity;
import com.cylato.mvpframe.rxjava.MySubscriber;

public class TakeAwayAfterSalePresenter extends TakeAwayAfterSaleContract.Presenter {
    /**
     * Called from initData; the reasons it delivers become the adapter's data that the user
     * checks.
     */
    @Override
    void takeAwayAfterSaleReason() {
        mView.showLoading();
        mModel.takeAwayAfterSaleReason().compose(mView.bindToLifecycle())
                .subscribe(new MySubscriber<Result<TakeAwayAfterSaleReasonEntity>>() {
                    @Override
                    protected void onSuccess(Result<TakeAwayAfterSaleReasonEntity> t) {
                        // Passes the whole reason entity; the view pulls the list out of it with
                        // getReasons.
                        mView.takeAwayAfterSaleReason(t.getData());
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

    /**
     * Called only after the activity's checkInput found at least one checked reason.
     */
    @Override
    void takeAwayAfterSale(TakeAwayAfterSaleBody body) {
        mView.showLoading();
        mModel.takeAwayAfterSale(body).compose(mView.bindToLifecycle())
                .subscribe(new MySubscriber<Result<TakeAwayAfterSaleEntity>>() {
                    @Override
                    protected void onSuccess(Result<TakeAwayAfterSaleEntity> t) {
                        // Reaching the view here is what finishes the activity, so a failed submit
                        // leaves the screen open for another try.
                        mView.takeAwayAfterSale(t.getData());
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // The failure is shown as a toast; the activity keeps its state and the
                        // user's checked reasons.
                        mView.toastShort(error.getMessage());
                    }

                    @Override
                    protected void onFinish() {
                        mView.hideLoading();
                    }
                });
    }
}
