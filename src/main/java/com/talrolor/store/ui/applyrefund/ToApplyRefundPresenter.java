/*
 * Runs the refund request: it shows loading, subscribes to the model's Flowable tied to the
 * activity lifecycle, and routes the outcome back to the view. Success passes the response data to
 * refund(), failure shows the error message as a short toast, and onFinish hides loading.
 */
package com.talrolor.store.ui.applyrefund;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;
import com.talrolor.store.bean.RefundBody;
import com.talrolor.store.bean.RefundEntity;

public class ToApplyRefundPresenter extends ToApplyRefundContract.Presenter {
    @Override
    void refund(RefundBody body) {
        if(mView!=null){
            mView.showLoading();
        }
        if (mModel != null) {
            // bindToLifecycle ties the subscription to the activity, so callbacks stop once that
            // lifecycle ends.
            mModel.refund(body).compose(mView.bindToLifecycle()).subscribe(new MySubscriber<Result<RefundEntity>>() {

                @Override
                protected void onSuccess(Result<RefundEntity> result) {
                    if(mView!=null){
                        // The data is passed on unchecked, and the activity reads getOrder_id from
                        // it directly.
                        mView.refund(result.getData());
                    }

                }

                @Override
                protected void onFail(NetError error) {
                    if(mView!=null){
                        mView.toastShort(error.getMessage());
                    }
                }

                @Override
                protected void onFinish() {
                    if(mView!=null){
                        mView.hideLoading();
                    }
                }
            });
        }
    }
}
