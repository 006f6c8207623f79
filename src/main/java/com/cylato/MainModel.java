/*
 * Builds both requests from the shared Networks API client and applies RxSchedulerHelper's
 * scheduler transformer, leaving the subscription to the presenter, so no request runs until the
 * presenter subscribes.
 */
package com.cylato;

import com.cylato.api.Networks;
import com.cylato.entity.ApiEntity;
import com.cylato.entity.CheckCodeEntity;
import com.cylato.entity.Result;
import com.cylato.mvpframe.rxjava.RxSchedulerHelper;

import io.reactivex.Flowable;

public class MainModel implements MainContract.Model {
    @Override
    public Flowable<Result<CheckCodeEntity>> checkCode(int type, String version_code) {
        return Networks.getInstance().getmCommonApi().checkCode(type,version_code)
                .compose(RxSchedulerHelper.<Result<CheckCodeEntity>>getScheduler());
    }

    @Override
    public Flowable<Result<ApiEntity>> apiUrl(int type, String version_code) {
        return Networks.getInstance().getmCommonApi().apiUrl(type,version_code)
                .compose(RxSchedulerHelper.<Result<ApiEntity>>getScheduler());
    }
}
