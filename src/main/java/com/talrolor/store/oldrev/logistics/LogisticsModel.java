/*
 * Fetches logistics for an order through a Retrofit-built StoreApi and applies the shared
 * scheduler transformer before handing the Flowable to the presenter.
 */
package com.talrolor.store.oldrev.logistics;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;
import com.talrolor.store.api.StoreApi;
import com.talrolor.store.bean.LogisticsEntity;

import io.reactivex.Flowable;

public class LogisticsModel implements LogisticsContract.Model {
    /**
     * The API client is built once for each model instance, when the model is constructed.
     */
    private StoreApi homeApi = Networks.getInstance().configRetrofit(StoreApi.class);

    @Override
    public Flowable<Result<LogisticsEntity>> logistics(int order_id) {
        return homeApi
                .logistics(order_id)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
