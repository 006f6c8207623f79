/*
 * Sends the withdrawal entity through the CardApi Retrofit service and applies the shared
 * scheduler transformer. The Flowable goes back to the presenter, whose subscription starts the
 * request.
 */
package com.talrolor.card.ui.ecard.cash;

import com.talrolor.card.api.CardApi;
import com.talrolor.card.bean.CashDetermineEntity;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;

import io.reactivex.Flowable;

public class CashDetermineModel implements CashDetermineContract.Model {

    @Override
    public Flowable<Result> pushCashData(CashDetermineEntity cashDetermineEntity) {


        // A new service instance is configured on every call.
        CardApi cardApi = Networks.getInstance().configRetrofit(CardApi.class);
        return cardApi
                .cashWithdrawal(cashDetermineEntity)
                .compose(RxSchedulerHelper.getScheduler());

    }
}
