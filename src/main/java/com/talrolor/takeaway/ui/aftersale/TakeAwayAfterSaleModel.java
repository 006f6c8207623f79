/*
 * Supplies the two refund network calls as Flowables built from a Retrofit TakeawayApi instance
 * obtained through Networks.
 */
package com.talrolor.takeaway.ui.aftersale;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;
import com.talrolor.takeaway.api.TakeawayApi;
import com.talrolor.takeaway.bean.TakeAwayAfterSaleBody;
import com.talrolor.takeaway.bean.TakeAwayAfterSaleEntity;
import com.talrolor.takeaway.bean.TakeAwayAfterSaleReasonEntity;

import io.reactivex.Flowable;

public class TakeAwayAfterSaleModel implements TakeAwayAfterSaleContract.Model {

    @Override
    public Flowable<Result<TakeAwayAfterSaleReasonEntity>> takeAwayAfterSaleReason() {
        // The shared scheduler transformer is applied before returning, so the presenter
        // subscribes without choosing threads itself.
        return Networks.getInstance()
                .configRetrofit(TakeawayApi.class)
                .takeAwayAfterSaleReasonResult()
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result<TakeAwayAfterSaleEntity>> takeAwayAfterSale(TakeAwayAfterSaleBody takeAwayAfterSaleBody) {
        // The body goes to the API as given; the order id and reason list in it are filled in by
        // the activity.
        return Networks.getInstance()
                .configRetrofit(TakeawayApi.class)
                .takeAwayAfterSaleResult(takeAwayAfterSaleBody)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
