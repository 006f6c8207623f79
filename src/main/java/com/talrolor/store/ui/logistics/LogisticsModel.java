/*
 * Supplies the logistics data for an order. A StoreApi built through the shared Networks Retrofit
 * setup is created once per model, and each call returns that API's Flowable with
 * RxSchedulerHelper's scheduler transformer applied.
 */
package com.talrolor.store.ui.logistics;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;
import com.talrolor.store.api.StoreApi;
import com.talrolor.store.bean.LogisticsEntity;

import io.reactivex.Flowable;

public class LogisticsModel implements LogisticsContract.Model {
    private StoreApi homeApi;

    public LogisticsModel() {
        homeApi = Networks.getInstance().configRetrofit(StoreApi.class);
    }

    @Override
    public Flowable<Result<LogisticsEntity>> logistics(int order_id) {
        return homeApi.logistics(order_id).compose(RxSchedulerHelper.getScheduler());
    }
}
