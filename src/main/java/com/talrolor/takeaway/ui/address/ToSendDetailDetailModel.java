/*
 * Builds the two network calls of the delivery-details screen by obtaining a TakeawayApi client
 * from Networks. Each returned Flowable is passed through the RxSchedulerHelper transformer before
 * the presenter subscribes to it. The class keeps no state and fetches the client again on every
 * call.
 */
package com.talrolor.takeaway.ui.address;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;
import com.talrolor.takeaway.api.TakeawayApi;
import com.talrolor.takeaway.bean.SetAddressBody;
import com.cylato.entity.ToSendAddressesEntity;

import io.reactivex.Flowable;

import java.util.List;

/**
 * -------------------------------------
 * Description: 送餐详情
 * -------------------------------------
 */
public class ToSendDetailDetailModel implements ToSendDetailContract.Model {
    @Override
    public Flowable<Result<List<ToSendAddressesEntity>>> restaurantsTakeoutAddresses() {
        return Networks.getInstance()
                .configRetrofit(TakeawayApi.class)
                .restaurantsTakeoutAddresses()
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result> setAddress(SetAddressBody body) {
        // Uses the same body type and API method as TakeFoodForDetailsModel.setAddress, so both
        // screens save addresses through one endpoint call.
        return Networks.getInstance()
                .configRetrofit(TakeawayApi.class)
                .setAddressResult(body)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
