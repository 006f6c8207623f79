/*
 * Supplies the delivery details network calls. Each method gets the common API from the shared
 * Networks instance, calls the endpoint, and applies the RxSchedulerHelper transformer before
 * returning the Flowable.
 */
package com.cylato.ui.activity.takeaway.address;

import com.cylato.api.Networks;
import com.cylato.entity.Result;
import com.cylato.entity.SetAddressBody;
import com.cylato.entity.ToSendAddressesEntity;
import com.cylato.mvpframe.rxjava.RxSchedulerHelper;

import io.reactivex.Flowable;

import java.util.List;

public class ToSendDetailDetailModel implements ToSendDetailContract.Model {
    @Override
    public Flowable<Result<List<ToSendAddressesEntity>>> restaurantsTakeoutAddresses() {
        return Networks.getInstance()
                .getmCommonApi()
                .restaurantsTakeoutAddresses()
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result> setAddress(SetAddressBody body) {
        // The body is posted as the activity built it; no field is checked here.
        return Networks.getInstance()
                .getmCommonApi()
                .setAddress(body)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
