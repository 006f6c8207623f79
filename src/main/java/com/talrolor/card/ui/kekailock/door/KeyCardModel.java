/*
 * Builds the key-card list request through the ticket network client and applies the shared
 * scheduler setup before returning it.
 */
package com.talrolor.card.ui.kekailock.door;

import com.talrolor.card.api.CardApi;
import com.talrolor.card.bean.KeyCardBean;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

import java.util.List;

public class KeyCardModel implements KeyCardContract.Model {

    @Override
    public Flowable<TicketResult<List<KeyCardBean>>> keyCardsList() {
        // The Retrofit service is configured on every call, and the scheduler transformer sets
        // where the request runs and where results are delivered.
        return TicketNetWork.getInstance().configRetrofit(CardApi.class)
                .keyCardsList()
                .compose(RxSchedulerHelper.<TicketResult<List<KeyCardBean>>>getScheduler());
    }
}
