/*
 * Each call builds a ByBusApi Retrofit service and applies the RxSchedulerHelper scheduler
 * transform before returning the Flowable. The identity query goes through TicketNetWork, while
 * the save goes through Networks, a separate client.
 */
package com.talrolor.bus.service.ui.passenger;

import com.talrolor.bus.service.ByBusApi;
import com.talrolor.bus.service.bean.MyEfficientIdentityBean;
import com.talrolor.bus.service.bean.PostData;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

public class ByBusModel implements ByBusContract.Model {
    @Override
    public Flowable<TicketResult<MyEfficientIdentityBean>> getIdentity() {
        return TicketNetWork.getInstance()
                .configRetrofit(ByBusApi.class)
                .queryMyIdentity().compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result> save_bus_scan_qrcod_passenger(PostData postData) {
        // PostData is sent as built by the activity, with identity fields already merged in.
        return Networks.getInstance().configRetrofit(ByBusApi.class).save_bus_scan_qrcod_passenger(postData).compose(RxSchedulerHelper.getScheduler());
    }
}
