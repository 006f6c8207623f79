/*
 * Builds the refund detail request stream for one order id through the shared API client and
 * applies the common scheduler transformer.
 */
package com.cylato.ui.activity.mall.orders.applyrefund.detail;

import com.cylato.api.Networks;
import com.cylato.entity.RefundDetailEntity;
import com.cylato.entity.Result;
import com.cylato.mvpframe.rxjava.RxSchedulerHelper;

import io.reactivex.Flowable;

public class ToApplyRefundDetailModel implements ToApplyRefundDetailContract.Model
{
    @Override
    public Flowable<Result<RefundDetailEntity>> refundDetail(int order_id)
    {
        // Returns the Result wrapper unchanged; the presenter takes the data out.
        return Networks.getInstance().getmCommonApi()
                .refundDetail(order_id)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
