/*
 * Fetches one page of coupons from the point API with a fixed first argument of 2, on the app's
 * scheduler. Page 1 is requested without a timestamp; any later page also sends the timestamp from
 * the earlier response, e.g. page 2 carries the value returned with page 1.
 */
package com.talrolor.hotel.invalidity;

import com.talrolor.api.PointApi;
import com.talrolor.hotel.bean.HotelCouponListBean;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

public class HotelInvalidityListModel implements HotelInvalidityListContract.Model {

    @Override
    public Flowable<TicketResult<HotelCouponListBean>> couponList(int page, long timestamp) {
        if (page > 1) {
            return TicketNetWork.getInstance().configRetrofit(PointApi.class).HotelCouponList(2, page, timestamp)
                    .compose(RxSchedulerHelper.getScheduler());
        }
        return TicketNetWork.getInstance().configRetrofit(PointApi.class).HotelCouponList(2, page)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
