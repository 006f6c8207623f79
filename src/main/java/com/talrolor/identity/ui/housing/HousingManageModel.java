/*
 * Fetches the house card for one identifier by creating the OwnerApi service through the shared
 * Networks instance, calling get_landlord_house_card, and applying RxSchedulerHelper's scheduler
 * transformer before the presenter subscribes.
 */
package com.talrolor.identity.ui.housing;

import com.talrolor.identity.api.OwnerApi;
import com.talrolor.identity.bean.HousingManageBean;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;

import io.reactivex.Flowable;

public class HousingManageModel implements HousingManageContract.Model {

    @Override
    public Flowable<Result<HousingManageBean>> housingManage(String houseIdentify) {
        return Networks.getInstance().configRetrofit(OwnerApi.class).get_landlord_house_card(houseIdentify).compose(RxSchedulerHelper.getScheduler());
    }
}
