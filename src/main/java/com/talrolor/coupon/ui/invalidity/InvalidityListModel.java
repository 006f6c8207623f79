/*
 * Requests a page of coupons with 2 as the first argument. Page 1 is requested without the
 * timestamp, and pages above 1 carry the timestamp from the last response. Both paths apply
 * RxSchedulerHelper's scheduler transform.
 */
package com.talrolor.coupon.ui.invalidity;

import com.talrolor.api.PointApi;
import com.talrolor.coupon.bean.CouponListBean;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

public class InvalidityListModel implements InvalidityListContract.Model {
    @Override
    public Flowable<TicketResult<CouponListBean>> couponList(int pageIndex, long timestamp) {
        if (pageIndex > 1) {
            return TicketNetWork.getInstance().configRetrofit(PointApi.class, "1.1").couponList(2, pageIndex, timestamp)
                    .compose(RxSchedulerHelper.getScheduler());
        }
        return TicketNetWork.getInstance().configRetrofit(PointApi.class, "1.1").couponList(2, pageIndex)
                .compose(RxSchedulerHelper.getScheduler());
    }

}
