/*
 * Requests the key card list through the ticket network client and CardApi, and applies
 * RxSchedulerHelper's transformer with the result type given explicitly.
 */
package com.talrolor.card.ui.kekailock;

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
        return TicketNetWork.getInstance().configRetrofit(CardApi.class).keyCardsList().compose(RxSchedulerHelper.<TicketResult<List<KeyCardBean>>>getScheduler());
    }
}
