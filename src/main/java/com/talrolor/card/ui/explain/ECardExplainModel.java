/*
 * Builds the request for the card explanation text. It takes the CardApi service from the shared
 * Networks instance and applies the project's common scheduler transformer before returning the
 * stream.
 */
package com.talrolor.card.ui.explain;

import com.talrolor.card.api.CardApi;
import com.talrolor.card.bean.CardDescBean;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;

import io.reactivex.Flowable;

public class ECardExplainModel implements ECardExplainContract.Model{
    @Override
    public Flowable<Result<CardDescBean>> getECardExplain() {
        return Networks.getInstance().configRetrofit(CardApi.class)
                .getECardExplain()
                .compose(RxSchedulerHelper.getScheduler());
    }
}
