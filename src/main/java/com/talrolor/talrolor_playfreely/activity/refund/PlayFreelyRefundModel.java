/*
 * Builds both refund requests against PlayFreelyApi. Each call configures the Retrofit service
 * through the Networks singleton and applies RxSchedulerHelper's scheduler transformer before
 * returning the Flowable for the presenter to subscribe to.
 */
package com.talrolor.talrolor_playfreely.activity.refund;

import com.talrolor.talrolor_playfreely.api.PlayFreelyApi;
import com.talrolor.talrolor_playfreely.entity.PlayFreelyRefundBody;
import com.talrolor.talrolor_playfreely.entity.PlayFreelyRefundEntity;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;

import io.reactivex.Flowable;

public class PlayFreelyRefundModel implements PlayFreelyRefundContract.Model {

    @Override
    public Flowable<Result<PlayFreelyRefundEntity>> playFreelyRefundDetail(int order_id) {
        return Networks.getInstance().configRetrofit(PlayFreelyApi.class)
                .playFreelyRefundDetail(order_id)
                .compose(RxSchedulerHelper.getScheduler());
    }

    /**
     * The refund answer is a raw Result, and the presenter uses only its message.
     */
    @Override
    public Flowable<Result> refund(PlayFreelyRefundBody body) {
        return Networks.getInstance().configRetrofit(PlayFreelyApi.class)
                .refund(body)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
