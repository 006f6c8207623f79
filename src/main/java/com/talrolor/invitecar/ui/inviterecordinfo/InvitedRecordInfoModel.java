/*
 * Builds each request on the InviteCarApi Retrofit service from the shared Networks instance, then
 * applies the common RxSchedulerHelper transformer before returning the Flowable to the presenter.
 */
package com.talrolor.invitecar.ui.inviterecordinfo;

import com.talrolor.invitecar.api.InviteCarApi;
import com.talrolor.invitecar.entity.InviteDetailEntity;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;

import io.reactivex.Flowable;

public class InvitedRecordInfoModel implements InvitedRecordInfoContract.Model {
    @Override
    public Flowable<Result<InviteDetailEntity>> inviteDetail(int order_id) {
        return Networks.getInstance().configRetrofit(InviteCarApi.class)
                .inviteDetail(order_id)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result> inviteAgain(int order_id) {
        return Networks.getInstance().configRetrofit(InviteCarApi.class)
                .inviteAgain(order_id)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
