/*
 * Builds requests by forwarding each call to the AddressApi service from the shared Networks
 * instance and adds no logic of its own. Before returning, every method applies the common
 * transformer from RxSchedulerHelper.getScheduler(), so the presenter receives streams that are
 * ready to subscribe.
 */
package com.talrolor.talrolor_address.newaddress;

import com.talrolor.talrolor_address.api.AddressApi;
import com.talrolor.talrolor_address.bean.ProvincesBean;
import com.talrolor.talrolor_address.bean.SaveAddressBean;
import com.talrolor.talrolor_address.bean.SaveAddressEntity;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;

import io.reactivex.Flowable;

public class NewAddressModel implements NewAddressContract.Model {
    private AddressApi mApiserver;

    /**
     * The service is created once per model, and all five calls share it.
     */
    public NewAddressModel() {
        mApiserver= Networks.getInstance().configRetrofit(AddressApi.class);
    }



    @Override
    public Flowable<Result<ProvincesBean>> provinces(int id, int id2) {
        // Arguments keep the contract's order, with the province id first and the city id second.
        return mApiserver.provinces(id, id2).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result<ProvincesBean>> provinces(int id) {
        return mApiserver.provinces(id).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result<ProvincesBean>> provinces() {
        return mApiserver.provinces().compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result<SaveAddressBean>> saveAddress(SaveAddressEntity saveAddressEntity) {
        return mApiserver.saveAddress(saveAddressEntity).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result> upDateAddress(SaveAddressEntity saveAddressEntity) {
        return mApiserver.upDateAddress(saveAddressEntity).compose(RxSchedulerHelper.getScheduler());
    }
}
