/*
 * Fetches the invite types and their cards through the InviteCarApi Retrofit service from the
 * shared Networks instance, applying the common RxSchedulerHelper transformer before the presenter
 * subscribes.
 */
package com.talrolor.invitecar.ui.inviterinfo;

import com.talrolor.invitecar.api.InviteCarApi;
import com.talrolor.invitecar.entity.InviteInfoEntity;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;

import io.reactivex.Flowable;

import java.util.List;

public class InviteInfoModel implements InviteInfoContract.Model {
    @Override
    public Flowable<Result<List<InviteInfoEntity>>> inviteInfo() {
        return Networks.getInstance().
                configRetrofit(InviteCarApi.class)
                .inviteInfo()
                .compose(RxSchedulerHelper.getScheduler());
    }
}
