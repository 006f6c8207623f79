/*
 * Implements each detail request as a Retrofit call on PointApi through the shared TicketNetWork
 * client, with RxSchedulerHelper's schedulers applied, so the presenter subscribes without setting
 * threads. Each method passes its arguments straight to the API method of the same name.
 */
package com.talrolor.point.ui.detail;

import com.talrolor.api.PointApi;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.point.bean.PointDetailBean;
import com.talrolor.point.bean.PointListBean;

import io.reactivex.Flowable;

import java.util.List;

public class PointDetailModel implements PointDetailContract.Model {
    @Override
    public Flowable<TicketResult<PointDetailBean>> getPointDetail() {
        return TicketNetWork.getInstance().configRetrofit(PointApi.class)
                .getPointDetail()
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult<List<PointListBean>>> getPointList(int type, int page) {
        // type is the tab index and page starts at 1; no date is sent in this overload.
        return TicketNetWork.getInstance().configRetrofit(PointApi.class)
                .getPointList(type, page)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult<List<PointListBean>>> getPointList(int type, String date, int page) {
        // date is the string built by the dialog, passed through unchanged.
        return TicketNetWork.getInstance().configRetrofit(PointApi.class)
                .getPointList(type, date, page)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult> setMessageStatus(String str) {
        // str is the intent's "data" extra, passed on unchanged.
        return TicketNetWork.getInstance().configRetrofit(PointApi.class)
                .setMessageStatus(str)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
