/*
 * Supplies the policy list by building the MineApi Retrofit service through TicketNetWork and
 * applying the shared scheduler transformer before handing the Flowable to the presenter.
 */
package com.talrolor.mine.ui.privacy;

import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.mine.api.MineApi;
import com.talrolor.mine.bean.PoliceBean;

import io.reactivex.Flowable;

import java.util.List;

public class PrivacyModel implements PrivacyContract.Model {

    @Override
    public Flowable<TicketResult<List<PoliceBean>>> get_police_list() {
        // No request is made here; the call runs only when the presenter subscribes, and it
        // arrives already on the schedulers set by RxSchedulerHelper.
        return TicketNetWork.getInstance().configRetrofit(MineApi.class)
                .get_police_list()
                .compose(RxSchedulerHelper.getScheduler());
    }

}
