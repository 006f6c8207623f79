/*
 * Builds the code check from the PlayFreelyApi Retrofit service obtained through Networks, passing
 * the coupon id and code. It applies RxSchedulerHelper's scheduler transformer and returns the
 * stream for the presenter to subscribe to.
 */
package com.talrolor.talrolor_playfreely.activity.coupon;

import com.talrolor.talrolor_playfreely.api.PlayFreelyApi;
import com.talrolor.talrolor_playfreely.entity.CheckCodeEntity;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;

import io.reactivex.Flowable;

public class DiscountCouponModel implements DiscountCouponContract.Model {
    @Override
    public Flowable<Result<CheckCodeEntity>> checkCode(int couponId, String code) {
        return Networks.getInstance().configRetrofit(PlayFreelyApi.class).checkCode(couponId,code).compose(RxSchedulerHelper.getScheduler());
    }
}
