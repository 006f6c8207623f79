/*
 * Builds both network calls as Flowables on a PointApi Retrofit service from the TicketNetWork
 * singleton and applies RxSchedulerHelper's scheduler transform to each; it keeps no state.
 */
package com.talrolor.hotel.use;

import com.talrolor.api.PointApi;
import com.talrolor.hotel.bean.HotelCouponListBean;
import com.talrolor.hotel.bean.HotelVerifyPricePostBean;
import com.talrolor.hotel.bean.HotelVerifyRoomBean;
import com.talrolor.hotel.bean.UseHotelCouponPostBean;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

public class HotelUseCouponListModel implements HotelUseCouponListContract.Model {

    @Override
    public Flowable<TicketResult<HotelCouponListBean>> couponList(UseHotelCouponPostBean postBean) {
        return TicketNetWork.getInstance().configRetrofit(PointApi.class).getUseCouponList(postBean).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult<HotelVerifyRoomBean>> verifyCheckDiscountCode(HotelVerifyPricePostBean postBean) {
        // Verification uses the configRetrofit overload that takes an extra "1.1" argument, unlike
        // the list call.
        return TicketNetWork.getInstance().configRetrofit(PointApi.class, "1.1").verifyOrderTotalPrices(postBean).compose(RxSchedulerHelper.getScheduler());
    }
}
