/*
 * Requests the tab list by creating OwnerApi through the shared Networks instance, calling
 * get_sell_tabs, and applying RxSchedulerHelper's scheduler transformer before the presenter
 * subscribes.
 */
package com.talrolor.identity.ui.housing.detail;

import com.talrolor.identity.api.OwnerApi;
import com.talrolor.identity.bean.HousingTabBean;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;

import io.reactivex.Flowable;

import java.util.List;

public class HousingIndexModel implements HousingIndexContract.Model {

    @Override
    public Flowable<Result<List<HousingTabBean>>> getTabList() {
        return Networks.getInstance().configRetrofit(OwnerApi.class).get_sell_tabs().compose(RxSchedulerHelper.getScheduler());
    }
}
