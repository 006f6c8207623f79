/*
 * Supplies the card list request by building the ECardApi client through the shared Networks
 * instance. It applies the RxSchedulerHelper transformer so the presenter can subscribe directly
 * to the scheduled Flowable.
 */
package com.talrolor.ecard.ui.activity;

import com.talrolor.ecard.api.ECardApi;
import com.talrolor.ecard.bean.ECardBean;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;

import io.reactivex.Flowable;

import java.util.List;

public class ECardListModel implements ECardListContract.Model  {
    @Override
    public Flowable<com.talrolor.library.base.mvpframe.base.Result<List<ECardBean>>> getTraces() {
        return   Networks.getInstance().configRetrofit(ECardApi.class)
                .getTraces()
                .compose(RxSchedulerHelper.getScheduler());
    }
}
