/*
 * Supplies the list, set-default and delete requests to the presenter. Each request comes from a
 * single AddressApi instance and passes through RxSchedulerHelper.getScheduler(), and is returned
 * before anyone subscribes to it.
 */
package com.talrolor.talrolor_address.main;

import com.talrolor.talrolor_address.api.AddressApi;
import com.talrolor.talrolor_address.bean.AddressListBean;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;

import io.reactivex.Flowable;

public class ShippingAddressModel implements ShippingAddressContract.Model {


    /**
     * Created once per model, at construction, from Networks.getInstance().
     */
    private AddressApi mApiserver = Networks.getInstance().configRetrofit(AddressApi.class);

    @Override
    public Flowable<Result<AddressListBean>> address(final int page) {
        // Nothing runs until the presenter subscribes; compose only attaches the scheduler
        // transformer.
        return mApiserver.address(page).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result> setDefaultAddress(final int id) {
        return mApiserver.setDefaultAddress(id).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result> deleteAddress(final int id) {
        return mApiserver.deleteAddress(id).compose(RxSchedulerHelper.getScheduler());
    }
}
