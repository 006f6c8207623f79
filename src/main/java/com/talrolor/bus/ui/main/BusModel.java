/*
 * Adapts the BusApi Retrofit service to the contract. Each method calls the matching endpoint and
 * applies the shared RxSchedulerHelper transformer, so the presenter subscribes to Flowables that
 * are already scheduled.
 */
package com.talrolor.bus.ui.main;

import com.talrolor.bus.api.BusApi;
import com.talrolor.bus.bean.BusHomeBean;
import com.talrolor.bus.bean.BusIndexBean;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;

import io.reactivex.Flowable;

import java.util.List;

public class BusModel implements BusContract.Model {
    private BusApi mApiserver;

    public BusModel() {
        // The service is built once per model and reused by stations and get_dates_by_month.
        mApiserver = Networks.getInstance().configRetrofit(BusApi.class);
    }

    @Override
    public Flowable<Result<BusIndexBean>> stations() {
        return mApiserver.stations().compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result<List<String>>> get_dates_by_month(String Year_Month, String start, String end) {
        return mApiserver.get_dates_by_month(Year_Month,start,end).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result<BusHomeBean>> get_stations_desc() {
        // This call builds its own BusApi from Networks instead of using the mApiserver field.
        BusApi busApi = Networks.getInstance().configRetrofit(BusApi.class);
        return busApi.get_stations_desc().compose(RxSchedulerHelper.getScheduler());
    }
}
