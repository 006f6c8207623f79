/*
 * Requests the credential types from CredentialsApi's getPapersType through the Retrofit instance
 * that Networks configures, then applies RxSchedulerHelper's scheduler transformer before the
 * presenter subscribes.
 */
package com.talrolor.credentials.ui.type;

import com.talrolor.credentials.api.CredentialsApi;
import com.talrolor.credentials.bean.CredentialsEntity;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;

import io.reactivex.Flowable;

import java.util.List;

public class CredentialsModel implements CredentialsContract.Model {

    @Override
    public Flowable<Result<List<CredentialsEntity>>> getPapersType() {
        return Networks.getInstance().configRetrofit(CredentialsApi.class)
                .getPapersType()
                .compose(RxSchedulerHelper.getScheduler());
    }
}
