/*
 * Builds the detail screen's two network streams. Each method obtains the InviteCarApi service
 * from the Networks singleton, calls it with the order id and applies the shared RxSchedulerHelper
 * transformer before returning the Flowable to HomestayDetailPresenter.
 */
package com.talrolor.invitecar.ui.homestaydetail;

import com.talrolor.invitecar.api.InviteCarApi;
import com.talrolor.invitecar.entity.InviteDetailEntity;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;

import io.reactivex.Flowable;

public class HomestayDetailModel implements HomestayDetailContract.Model {


    @Override
    public Flowable<Result<InviteDetailEntity>> inviteDetail(int order_id) {
        return Networks.getInstance().configRetrofit(InviteCarApi.class).inviteDetail(order_id).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result> inviteOrderCancel(int order_id) {
        return Networks.getInstance().configRetrofit(InviteCarApi.class).inviteOrderCancel(order_id).compose(RxSchedulerHelper.getScheduler());
    }
}
