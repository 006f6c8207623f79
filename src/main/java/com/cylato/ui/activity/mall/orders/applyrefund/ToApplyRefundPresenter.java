/*
 * Runs the refund request on behalf of the view and routes the outcome back: success hands the
 * unwrapped data to the view's refund callback, failure hands the error message to toastShort, and
 * hideLoading is called once the request ends.
 */
package com.cylato.ui.activity.mall.orders.applyrefund;

import com.cylato.api.NetError;
import com.cylato.entity.RefundBody;
import com.cylato.entity.RefundEntity;
import com.cylato.entity.Result;
import com.cylato.mvpframe.rxjava.MySubscriber;

public class ToApplyRefundPresenter extends ToApplyRefundContract.Presenter
{
    @Override
    void refund(RefundBody body)
    {
        // Raised before subscribing; onFinish lowers it again.
        mView.showLoading();
        mModel.refund(body)
                .compose(mView.<Result<RefundEntity>>bindToLifecycle())
                .subscribe(new MySubscriber<Result<RefundEntity>>()
                {
                    @Override
                    protected void onSuccess(Result<RefundEntity> result)
                    {
                        // The activity reads the order id from this data, so a successful result
                        // must carry a payload.
                        mView.refund(result.getData());
                    }

                    @Override
                    protected void onFail(NetError e)
                    {
                        mView.toastShort(e.getMessage());
                    }

                    @Override
                    protected void onFinish()
                    {
                        mView.hideLoading();
                    }
                });
    }
}
