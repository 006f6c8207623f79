/*
 * Fetches one page of invitation records from InviteCarApi through the shared Networks Retrofit
 * setup, filtered by the given text, and returns it as a Flowable with the common
 * RxSchedulerHelper transformer applied.
 */
package com.talrolor.invitecar.ui.record;

import com.talrolor.invitecar.api.InviteCarApi;
import com.talrolor.invitecar.entity.InviteRecordEntity;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;

import io.reactivex.Flowable;

import java.util.List;

public class InvitedRecordModel implements InvitedRecordContract.Model {

    @Override
    public Flowable<Result<List<InviteRecordEntity>>> inviteRecord(String mobile, int page) {
        return Networks.getInstance().configRetrofit(InviteCarApi.class)
                .inviteRecord(mobile,page)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
