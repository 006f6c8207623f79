/*
 * Fetches one page of houses from the OwnerApi service for the given page number and size,
 * applying the shared scheduler transformer before the presenter subscribes.
 */
package com.talrolor.identity.ui.house;

import com.talrolor.identity.api.OwnerApi;
import com.talrolor.identity.bean.HouseBean;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

import java.util.List;

public class HouseListModel implements HouseListContract.Model {
    @Override
    public Flowable<TicketResult<List<HouseBean>>> house_list(int page,int pageSize) {
        return TicketNetWork.getInstance().configRetrofit(OwnerApi.class).house_list(page,pageSize)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
