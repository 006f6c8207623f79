/*
 * Builds the two customer-service requests from StoreApi and applies the shared RxSchedulerHelper
 * transformer to each stream before the presenter subscribes to it.
 */
package com.talrolor.store.ui.service;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.store.api.StoreApi;
import com.talrolor.store.bean.CustomerServicesEntity;
import com.talrolor.store.bean.CustomerServicesOldEntity;

import io.reactivex.Flowable;

public class ContactServiceModel implements ContactServiceContract.Model {
    private StoreApi homeApi;

    public ContactServiceModel() {
        // The client for the newer request is created once here, from TicketNetWork, and reused on
        // every call.
        homeApi = TicketNetWork.getInstance().configRetrofit(StoreApi.class);
    }

    @Override
    public Flowable<TicketResult<CustomerServicesEntity>> customerServices(String supplier_id) {
        return homeApi.customerServices(supplier_id)
                .compose(RxSchedulerHelper.<TicketResult<CustomerServicesEntity>>getScheduler());
    }

    @Override
    public Flowable<Result<CustomerServicesOldEntity>> customerServicesOld(String supplier_id) {
        // The older request goes through a different client, Networks, which is configured anew on
        // each call rather than kept in a field.
        return Networks.getInstance().configRetrofit(StoreApi.class)
                .customerServicesOld(supplier_id)
                .compose(RxSchedulerHelper.<Result<CustomerServicesOldEntity>>getScheduler());
    }
}
