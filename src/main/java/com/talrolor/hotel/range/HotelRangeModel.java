/*
 * Builds the range request for a voucher id through TicketNetWork's Retrofit PointApi and applies
 * RxSchedulerHelper's scheduler transformer before returning the stream.
 */
package com.talrolor.hotel.range;

import com.talrolor.api.PointApi;
import com.talrolor.hotel.bean.HotelRangeBean;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

public class HotelRangeModel implements HotelRangeContract.Model {

    @Override
    public Flowable<TicketResult<HotelRangeBean>> range(String voucherId) {
        return TicketNetWork.getInstance().configRetrofit(PointApi.class).getRange(voucherId)
                .compose(RxSchedulerHelper.getScheduler());

    }
}
