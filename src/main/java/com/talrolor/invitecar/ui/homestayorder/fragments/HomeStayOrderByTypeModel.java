/*
 * Builds the two order requests on the InviteCarApi Retrofit service from the Networks singleton.
 * Each request gets the RxSchedulerHelper transformer, so the presenter can subscribe directly.
 */
package com.talrolor.invitecar.ui.homestayorder.fragments;

import com.talrolor.invitecar.api.InviteCarApi;
import com.talrolor.invitecar.entity.InviteRecordEntity;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;

import io.reactivex.Flowable;

import java.util.List;

public class HomeStayOrderByTypeModel implements HomeStayOrderByTypeContract.Model {

    @Override
    public Flowable<Result<List<InviteRecordEntity>>> inviteHomestayRecord(String page_size, int status, int page) {
        // page_size stays a string, and status and page pass through unchanged; the fragment sends
        // "3" with its status and page counter.
        return Networks.getInstance().configRetrofit(InviteCarApi.class).inviteHomestayRecord(page_size, status, page).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result> inviteOrderCancel(int orderId) {
        return Networks.getInstance().configRetrofit(InviteCarApi.class).inviteOrderCancel(orderId).compose(RxSchedulerHelper.getScheduler());
    }
}
