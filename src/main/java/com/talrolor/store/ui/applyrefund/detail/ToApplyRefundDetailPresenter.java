/*
 * Loads the refund detail for an order id: it shows loading, subscribes to the model's Flowable
 * tied to the activity lifecycle, and routes the outcome to the view. Success passes the data to
 * refundDetail, failure passes the error message to toastShort, and onFinish hides loading.
 */
package com.talrolor.store.ui.applyrefund.detail;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;
import com.talrolor.store.bean.RefundDetailEntity;

public class ToApplyRefundDetailPresenter extends ToApplyRefundDetailContract.Presenter {
    @Override
    void refundDetail(int orderority) {
        if(mView!=null){
            mView.showLoading();
        }

        if (mModel != null) {
            // bindToLifecycle ties the subscription to the activity, so a response arriving after
            // that lifecycle ends is not delivered.
            mModel.refundDetail(orderority).compose(mView.bindToLifecycle()).subscribe(new MySubscriber<Result<RefundDetailEntity>>() {

                @Override
                protected void onSuccess(Result<RefundDetailEntity> result) {
                    if(mView!=null){
                        // The entity is passed on unchecked, and the activity reads its status,
                        // products and distribution info directly.
                        mView.refundDetail(result.getData());
                    }

                }

                @Override
                protected void onFail(NetError error) {
                    if(mView!=null) {
                        // The detail activity's toastShort is empty, so this message is currently
                        // not shown.
                        mView.toastShort(error.getMessage());
                    }
                }

                @Override
                protected void onFinish() {
                      if(mView!=null) {
                        mView.hideLoading();
                    }

                }
            });
        }
    }
}
