/*
 * Supplies the identity-link request. It builds a LoginApi client from the shared TicketNetWork
 * instance and applies RxSchedulerHelper's scheduler transformer before the presenter subscribes.
 */
package com.talrolor.login.ui.success;

import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.login.api.LoginApi;
import com.talrolor.login.bean.IndexBean;

import io.reactivex.Flowable;

public class GetAuthenticationModel implements GetAuthenticationContract.Model {


    @Override
    public Flowable<TicketResult<IndexBean>> get_identity_url() {
        // configRetrofit is called on each request, and compose runs before the Flowable is
        // returned to the caller.
        return TicketNetWork.getInstance().configRetrofit(LoginApi.class)
                .get_identity_url().compose(RxSchedulerHelper.<TicketResult<IndexBean>>getScheduler());
    }
}
