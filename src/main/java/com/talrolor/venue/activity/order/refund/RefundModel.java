/*
 * Wraps the two refund endpoints of PlayFreelyApi. Each call asks the Networks singleton for a
 * Retrofit service, then applies RxSchedulerHelper's shared transformer before returning the
 * Flowable. No request is sent until the presenter subscribes.
 */
package com.talrolor.venue.activity.order.refund;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;
import com.talrolor.venue.api.PlayFreelyApi;
import com.talrolor.talrolor_playfreely.entity.PlayFreelyRefundBody;
import com.talrolor.talrolor_playfreely.entity.PlayFreelyRefundEntity;

import io.reactivex.Flowable;

public class RefundModel implements RefundContract.Model {
    @Override
    public Flowable<Result<PlayFreelyRefundEntity>> playFreelyRefundDetail(int orderId) {
        // The order id goes into the API call unchanged; no range check is made here.
        return Networks.getInstance().configRetrofit(PlayFreelyApi.class)
                .playFreelyRefundDetail(orderId)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result> refund(PlayFreelyRefundBody body) {
        return Networks.getInstance().configRetrofit(PlayFreelyApi.class)
                .refund(body)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
