/*
 * Fetches one page of the user's elevator keys from the card API through the shared TicketNetWork
 * client, with RxSchedulerHelper's scheduler applied. Nothing is requested until the presenter
 * subscribes.
 */
package com.talrolor.card.ui.kekailock.elevator;

import com.talrolor.card.api.CardApi;
import com.talrolor.card.bean.ElevatorBean;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

import java.util.List;

public class ElevatorListModel implements ElevatorListContract.Model {
    @Override
    public Flowable<TicketResult<List<ElevatorBean>>> lekai_keys(int page) {
        return TicketNetWork.getInstance().configRetrofit(CardApi.class).lekai_keys(page)
                .compose(RxSchedulerHelper.<TicketResult<List<ElevatorBean>>>getScheduler());
    }
}
