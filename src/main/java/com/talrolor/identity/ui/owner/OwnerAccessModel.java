/*
 * Requests the house services for a property id through a Retrofit OwnerApi built by
 * TicketNetWork, applying RxSchedulerHelper's scheduler transformer so callers get a Flowable
 * ready to subscribe.
 */
package com.talrolor.identity.ui.owner;

import com.talrolor.identity.api.OwnerApi;
import com.talrolor.identity.bean.HouseInfoBean;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

public class OwnerAccessModel implements OwnerAccessContract.Model {
    @Override
    public Flowable<TicketResult<HouseInfoBean>> house_service(String data) {
        return TicketNetWork.getInstance().configRetrofit(OwnerApi.class)
                .house_server(data)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
