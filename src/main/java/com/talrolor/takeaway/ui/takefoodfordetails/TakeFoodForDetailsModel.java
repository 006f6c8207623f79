/*
 * Saves an address through TakeawayApi.setAddressResult, obtained from Networks, with the
 * RxSchedulerHelper transformer applied.
 */
package com.talrolor.takeaway.ui.takefoodfordetails;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;
import com.talrolor.takeaway.api.TakeawayApi;
import com.talrolor.takeaway.bean.SetAddressBody;

import io.reactivex.Flowable;

public class TakeFoodForDetailsModel implements TakeFoodForDetailsContract.Model {
    @Override
    public Flowable<Result> setAddress(SetAddressBody body) {
        return Networks.getInstance()
                .configRetrofit(TakeawayApi.class)
                .setAddressResult(body)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
