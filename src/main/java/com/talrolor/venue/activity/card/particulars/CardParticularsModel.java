/*
 * Builds the request for one page of a card's usage records through the PlayFreelyApi service from
 * the shared Networks instance. The card id and page index are passed on unchanged, and
 * RxSchedulerHelper's scheduler transform is applied before the presenter subscribes.
 */
package com.talrolor.venue.activity.card.particulars;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;
import com.talrolor.venue.api.PlayFreelyApi;
import com.talrolor.talrolor_playfreely.entity.CardParticularsEntity;

import io.reactivex.Flowable;

import java.util.List;

public class CardParticularsModel implements CardParticularsContract.Model {


    @Override
    public Flowable<Result<List<CardParticularsEntity>>> cardParticulars(int businessCardId, int pageIndex) {
        return Networks.getInstance()
                .configRetrofit(PlayFreelyApi.class)
                .cardParticulars(businessCardId, pageIndex)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
