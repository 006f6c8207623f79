/*
 * Fetches a record's details by sending the RecordBean to the card API through the shared Retrofit
 * client.
 */
package com.talrolor.card.ui.record.detail;

import com.talrolor.card.api.CardApi;
import com.talrolor.card.bean.RecordBean;
import com.talrolor.card.bean.RecordDetailBean;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;

import io.reactivex.Flowable;

public class RecordDetailModel implements RecordDetailContract.Model {
    @Override
    public Flowable<Result<RecordDetailBean>> one_card_record_details(RecordBean recordBean) {
        // The RxSchedulerHelper transformer is applied here, so callers get a Flowable that is
        // already scheduled.
        return Networks.getInstance().configRetrofit(CardApi.class).one_card_record_details(recordBean)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
