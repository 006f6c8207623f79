/*
 * Builds the two network requests for the screen. Each method gets the ActivitiesApi Retrofit
 * service from the Networks singleton, calls the matching endpoint with the activity id, and
 * applies the shared scheduler transformer. Nothing is sent until the presenter subscribes.
 */
package com.talrolor.activities.ui.registrationpersonnel;

import com.talrolor.activities.api.ActivitiesApi;
import com.talrolor.activities.bean.ActivitiesConditionEntity;
import com.talrolor.activities.bean.AddParticipantsEntity;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;

import io.reactivex.Flowable;

import java.util.List;

/**
 * @Description: 活动预定者基本信息
 */
public class ActivitiesRegistrationPersonnelModel implements ActivitiesRegistrationPersonnelContract.Model {

    /**
     * 预约键默认添加参与人
     * @param id  活动ID
     * @return
     */
    @Override
    public Flowable<Result<AddParticipantsEntity>> addParticipants(int id) {
        // The threading comes from RxSchedulerHelper here, so the presenter subscribes without
        // choosing schedulers itself.
        return Networks.getInstance()
                .configRetrofit(ActivitiesApi.class)
                .addParticipants(id)
                .compose(RxSchedulerHelper.getScheduler());
    }

    /**
     * 获取活动报名条件
     * @param id  活动ID
     * @return
     */
    @Override
    public Flowable<Result<List<ActivitiesConditionEntity>>> activitiesCondition(int id) {
        // Built the same way as addParticipants, differing only in the endpoint and the result
        // type.
        return Networks.getInstance()
                .configRetrofit(ActivitiesApi.class)
                .activitiesCondition(id)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
