/*
 * Supplies the customer-service contacts by calling the shared Networks API and applying the
 * RxSchedulerHelper transformer, leaving subscription and error handling to the presenter.
 */
package com.cylato.ui.activity.mall.service;

import com.cylato.api.Networks;
import com.cylato.entity.CustomerServicesEntity;
import com.cylato.entity.Result;
import com.cylato.mvpframe.rxjava.RxSchedulerHelper;

import io.reactivex.Flowable;

public class ContactServiceModel implements ContactServiceContract.Model {
    @Override
    public Flowable<Result<CustomerServicesEntity>> customerServices() {
        return Networks.getInstance().getmCommonApi().customerServices()
                .compose(RxSchedulerHelper.getScheduler());
    }
}
