/*
 * Builds the CredentialsApi service through the shared Networks instance and asks for the
 * credential types. It applies the scheduler transform from RxSchedulerHelper, and the Retrofit
 * request is not sent until the presenter subscribes.
 */
package com.talrolor.credentials;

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
        return Networks.getInstance().configRetrofit(CredentialsApi.class).getPapersType().compose(RxSchedulerHelper.getScheduler());
    }
}
