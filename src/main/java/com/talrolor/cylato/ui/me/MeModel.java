/*
 * Supplies the three network calls of the profile screen. Each method builds a HomeApi through
 * TicketNetWork at call time, then composes the resulting Flowable with RxSchedulerHelper's
 * scheduler transformer before returning it. Callers only need to subscribe.
 */
package com.talrolor.cylato.ui.me;

import com.talrolor.cylato.api.HomeApi;
import com.talrolor.cylato.model.CouponNumberBean;
import com.talrolor.cylato.model.MeNormalBeans;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;
import com.talrolor.library.model.UserInfoEntity;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

import java.util.List;

public class MeModel implements MeContract.Model{
    private HomeApi homeApi = Networks.getInstance().configRetrofit(HomeApi.class);


    @Override
    public Flowable<TicketResult<UserInfoEntity>> getMeDatas(String deviceId, String ipAddress) {
        return TicketNetWork.getInstance().configRetrofit(HomeApi.class)
                .getMeDatas(deviceId, ipAddress)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult<List<MeNormalBeans>>> getMineMenus() {
        // Unlike the other two calls, the menu API is configured with an extra "1.3" argument.
        return TicketNetWork.getInstance().configRetrofit(HomeApi.class, "1.3")
                .getMineMenus()
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult<CouponNumberBean>> getCouponNum() {
        // The coupon count comes from the get_coupon_count endpoint.
        return TicketNetWork.getInstance().configRetrofit(HomeApi.class)
                .get_coupon_count()
                .compose(RxSchedulerHelper.getScheduler());
    }

}
