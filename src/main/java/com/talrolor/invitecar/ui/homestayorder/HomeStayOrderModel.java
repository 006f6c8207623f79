/*
 * Fetches the order-status list by building the InviteCarApi Retrofit service through the Networks
 * singleton and calling its inviteOrderStatus endpoint.
 */
package com.talrolor.invitecar.ui.homestayorder;

import com.talrolor.invitecar.api.InviteCarApi;
import com.talrolor.invitecar.entity.InviteOrderStatusEntity;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;

import io.reactivex.Flowable;

import java.util.List;

public class HomeStayOrderModel implements HomeStayOrderContract.Model {

    @Override
    public Flowable<Result<List<InviteOrderStatusEntity>>> inviteOrderStatus() {
        // The RxSchedulerHelper transformer is applied here, so callers subscribe without setting
        // schedulers themselves.
        return Networks.getInstance().configRetrofit(InviteCarApi.class).inviteOrderStatus().compose(RxSchedulerHelper.getScheduler());
    }
}
