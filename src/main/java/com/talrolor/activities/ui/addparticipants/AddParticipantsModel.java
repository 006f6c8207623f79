/*
 * Supplies the add-participants screen with three request streams: participant info for an id, the
 * activity conditions for an id, and coupon-code verification for a request body. Each method gets
 * the ActivitiesApi service from the Networks singleton, calls the matching endpoint and applies
 * the shared RxSchedulerHelper transformer. The model only assembles the Flowable; the presenter
 * subscribes to it.
 */
package com.talrolor.activities.ui.addparticipants;

import com.talrolor.activities.api.ActivitiesApi;
import com.talrolor.activities.bean.ActivitiesConditionEntity;
import com.talrolor.activities.bean.AddParticipantsEntity;
import com.talrolor.activities.bean.VerifyCouponCodesBody;
import com.talrolor.activities.bean.VerifyCouponCodesEntity;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;

import io.reactivex.Flowable;

import java.util.List;

public class AddParticipantsModel implements AddParticipantsContract.Model {

    @Override
    public Flowable<Result<AddParticipantsEntity>> addParticipants(int id) {
        // This model has no fields, so every call is independent and one instance can serve
        // repeated requests.
        return Networks.getInstance()
                .configRetrofit(ActivitiesApi.class)
                .addParticipants(id)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result<List<ActivitiesConditionEntity>>> activitiesCondition(int id) {
        return Networks.getInstance()
                .configRetrofit(ActivitiesApi.class)
                .activitiesCondition(id)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result<List<VerifyCouponCodesEntity>>> verifyCouponCodes(VerifyCouponCodesBody body) {
        return Networks.getInstance()
                .configRetrofit(ActivitiesApi.class)
                .verifyCouponCodes(body)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
