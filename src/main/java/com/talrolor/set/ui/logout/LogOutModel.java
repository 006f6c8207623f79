package com.talrolor.set.ui.logout;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;
import com.talrolor.set.api.SetApi;
import com.talrolor.set.bean.LogOutDescBean;

import io.reactivex.Flowable;

/**
 * Fetches the deletion description through SetApi, with threading set by RxSchedulerHelper.
 */
public class LogOutModel implements LogOutContract.Model{
    @Override
    public Flowable<Result<LogOutDescBean>> getLogoutDesc() {
        // A Retrofit service is configured on every call rather than kept in a field.
        return Networks.getInstance().configRetrofit(SetApi.class)
                .getLogOutDesc()
                .compose(RxSchedulerHelper.getScheduler());
    }
}
