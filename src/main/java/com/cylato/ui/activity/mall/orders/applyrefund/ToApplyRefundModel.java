/*
 * Builds the refund request stream through the shared API client and applies the common scheduler
 * transformer before handing it to the presenter.
 */
package com.cylato.ui.activity.mall.orders.applyrefund;

import com.cylato.api.Networks;
import com.cylato.entity.RefundBody;
import com.cylato.entity.RefundEntity;
import com.cylato.entity.Result;
import com.cylato.mvpframe.rxjava.RxSchedulerHelper;

import io.reactivex.Flowable;

public class ToApplyRefundModel implements ToApplyRefundContract.Model
{
    @Override
    public Flowable<Result<RefundEntity>> refund(RefundBody body)
    {
        // The Result wrapper is returned unchanged; unwrapping happens in the presenter.
        return Networks.getInstance().getmCommonApi()
                .refund(body)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
