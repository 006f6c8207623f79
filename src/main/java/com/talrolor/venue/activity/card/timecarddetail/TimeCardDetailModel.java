/*
 * Each method builds the PlayFreelyApi Retrofit service from the shared Networks instance and
 * returns the request as a Flowable. The Flowable is composed with RxSchedulerHelper's scheduler
 * transformer. The request runs when the presenter subscribes.
 */
package com.talrolor.venue.activity.card.timecarddetail;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;
import com.talrolor.venue.api.PlayFreelyApi;
import com.talrolor.venue.entity.FindQrcodeStatusEntity;
import com.talrolor.talrolor_playfreely.entity.TimeCardDetailEntity;

import io.reactivex.Flowable;

public class TimeCardDetailModel implements TimeCardDetailContract.Model {
    @Override
    public Flowable<Result<TimeCardDetailEntity>> timeCardsDetail(int id) {
        return Networks.getInstance().configRetrofit(PlayFreelyApi.class)
                .timeCardsDetail(id)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result<FindQrcodeStatusEntity>> find_qrcode_status(String qrcode_id, int card_id) {
        // The presenter calls this once per poll tick, so the service is looked up again on each
        // second of polling.
        return Networks.getInstance().configRetrofit(PlayFreelyApi.class)
                .find_qrcode_status(qrcode_id,card_id)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
