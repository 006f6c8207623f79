/*
 * Builds the StoreApi service from the TicketNetWork singleton on each call, forwards the
 * arguments unchanged, and composes every Flowable with the shared RxSchedulerHelper transformer.
 * It holds no state, so the presenter may call its methods in any order.
 */
package com.talrolor.store.ui.address.newaddress;

import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.store.api.StoreApi;
import com.talrolor.store.ui.address.bean.AddressBean;
import com.talrolor.store.ui.address.bean.SaveAddressBean;
import com.talrolor.store.ui.address.bean.SaveAddressEntity;

import io.reactivex.Flowable;

import java.util.List;

/**
 *@Description: 新建地址
 */
public class NewAddressModel implements NewAddressContract.Model {

    @Override
    public Flowable<TicketResult<List<AddressBean>>> provinces(int regionId, int id) {
        // The two-argument form serves level-1 picks, where the activity passes the parsed
        // province id and the picked item's id.
        return TicketNetWork.getInstance().configRetrofit(StoreApi.class).provinces(regionId, id).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult<List<AddressBean>>> provinces(int regionId) {
        return TicketNetWork.getInstance().configRetrofit(StoreApi.class).provinces(regionId).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult<List<AddressBean>>> provinces() {
        return TicketNetWork.getInstance().configRetrofit(StoreApi.class).provinces().compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult<SaveAddressBean>> saveAddress(SaveAddressEntity saveAddressEntity) {
        return TicketNetWork.getInstance().configRetrofit(StoreApi.class).saveAddress(saveAddressEntity).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult> upDateAddress(SaveAddressEntity entity) {
        // The update response carries no typed payload; the presenter uses only its success or
        // failure.
        return TicketNetWork.getInstance().configRetrofit(StoreApi.class).upDateAddress(entity).compose(RxSchedulerHelper.getScheduler());
    }


}
