/*
 * Wraps each homestay network request as a Flowable for the presenter and keeps no state of its
 * own. Every method asks Networks for the InviteCarApi service, calls the matching endpoint and
 * composes the shared RxSchedulerHelper transformer. As a result, every returned stream uses the
 * same scheduling set by that helper.
 */
package com.talrolor.invitecar.ui.homestay;

import com.talrolor.invitecar.api.InviteCarApi;
import com.talrolor.invitecar.entity.HomestayEntity;
import com.talrolor.invitecar.entity.InviteOrderEntity;
import com.talrolor.invitecar.entity.InviteResponseEntity;
import com.talrolor.invitecar.entity.PapersTypeEntity;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;

import io.reactivex.Flowable;

import java.util.List;

public class HomestayModel implements HomestayContract.Model {
    @Override
    public Flowable<Result<InviteResponseEntity>> inviteOrder(InviteOrderEntity inviteOrderEntity) {
        // Posts the filled order. The Result carries the new order id that the activity keeps for
        // payment and detail.
        return Networks.getInstance().configRetrofit(InviteCarApi.class).inviteOrder(inviteOrderEntity).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result> inviteAgain(int order_id) {
        return Networks.getInstance().configRetrofit(InviteCarApi.class).inviteAgain(order_id).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result<List<PapersTypeEntity>>> getPapersType() {
        return Networks.getInstance().configRetrofit(InviteCarApi.class).getPapersType().compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result<HomestayEntity>> homestayData() {
        // Loads the selectable dates and per-day price. The activity requests this once, in
        // initData.
        return Networks.getInstance().configRetrofit(InviteCarApi.class).homestayData().compose(RxSchedulerHelper.getScheduler());
    }
}
