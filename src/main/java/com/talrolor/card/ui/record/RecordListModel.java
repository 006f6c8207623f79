/*
 * Fetches one page of a card's records from CardApi through the shared Retrofit instance and
 * returns it as a Flowable of the raw JSON result, which RecordListPresenter subscribes to.
 */
package com.talrolor.card.ui.record;

import com.talrolor.card.api.CardApi;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

public class RecordListModel implements RecordListContract.Model {
    @Override
    public Flowable<Result<JsonObject>> card_record(String card_id, String lvyun_card_id, int page) {
        // The library's scheduler transformer is applied here, so callers get a Flowable that is
        // already scheduled and only need to subscribe.
        return Networks.getInstance().configRetrofit(CardApi.class)
                .card_record(card_id, lvyun_card_id, page)
                .compose(RxSchedulerHelper.<Result<JsonObject>>getScheduler());
    }
}
