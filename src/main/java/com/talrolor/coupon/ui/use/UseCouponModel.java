/*
 * Fetches the usable-coupon list by sending the request bean to the PointApi getUseCouponList
 * endpoint through the shared TicketNetWork Retrofit instance.
 */
package com.talrolor.coupon.ui.use;

import com.talrolor.api.PointApi;
import com.talrolor.coupon.bean.CouponUseBean;
import com.talrolor.coupon.bean.UseCouponPostBean;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

import java.util.List;

public class UseCouponModel implements UseCouponContract.Model {
    @Override
    public Flowable<TicketResult<List<CouponUseBean>>> couponList(UseCouponPostBean bean) {
        // The stream is composed with the common RxSchedulerHelper scheduler transformer before it
        // is returned to the presenter.
        return TicketNetWork.getInstance().configRetrofit(PointApi.class).getUseCouponList(bean).compose(RxSchedulerHelper.getScheduler());
    }
}
