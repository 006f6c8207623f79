/*
 * Supplies the description request by building the CardApi client through the shared Networks
 * instance. It applies the RxSchedulerHelper transformer, so callers receive an already scheduled
 * Flowable.
 */
package com.talrolor.card.ui.ecard.withdrawal;

import com.talrolor.card.api.CardApi;
import com.talrolor.card.bean.CardDescBean;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;

import io.reactivex.Flowable;

public class WithdrawalModel implements WithdrawalContract.Model {

    @Override
    public Flowable<com.talrolor.library.base.mvpframe.base.Result<CardDescBean>> getDesc() {
        return Networks.getInstance().configRetrofit(CardApi.class).getECardExplain().compose(RxSchedulerHelper.getScheduler());
    }
}
