/*
 * Turns the two invite actions into Retrofit calls on InviteCarApi, obtained from the Networks
 * singleton on each call. Each returned Flowable is composed with RxSchedulerHelper's scheduler
 * transformer, and nothing is sent until the presenter subscribes.
 */
package com.talrolor.invitecar.ui.invitee;

import com.talrolor.invitecar.api.InviteCarApi;
import com.talrolor.invitecar.entity.InviteOrderEntity;
import com.talrolor.invitecar.entity.InviteResponseEntity;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;

import io.reactivex.Flowable;

/**
 * @file InviteeInformationModel.java
 */

public class InviteeInformationModel implements InviteeInformationContract.Model {


    @Override
    public Flowable<Result<InviteResponseEntity>> inviteOrder(InviteOrderEntity inviteOrderEntity) {
        return Networks.getInstance().configRetrofit(InviteCarApi.class)
                .inviteOrder(inviteOrderEntity)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result> inviteAgain(int order_id) {
        return Networks.getInstance().configRetrofit(InviteCarApi.class)
                .inviteAgain(order_id)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
