/*
 * Builds the order detail and QR status requests from PointApi through TicketNetWork and applies
 * RxSchedulerHelper's transformer to each.
 */
package com.talrolor.point.ui.order.detail;

import com.talrolor.api.PointApi;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.point.bean.PointStoreOrderDetailBean;
import com.talrolor.point.bean.QrCodeBean;

import io.reactivex.Flowable;

public class PointOrderDetailModel implements PointOrderDetailContract.Model {
    @Override
    public Flowable<TicketResult<PointStoreOrderDetailBean>> getPointOrderDetail(String id) {
        // Fetches a single order's detail, the data that
        // PointOrderDetailActivity.getPointOrderDetail renders, by its id.
        return TicketNetWork.getInstance().configRetrofit(PointApi.class).orderInfo(id)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult<QrCodeBean>> verifyQrcodeStatus(String qrcodeCode) {
        // Fetches the current status of the given QR code; the activity reads getQrcodeValid from
        // the result.
        return TicketNetWork.getInstance().configRetrofit(PointApi.class).verifyQrcodeStatus(qrcodeCode)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
