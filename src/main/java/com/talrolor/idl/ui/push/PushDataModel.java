/*
 * Builds the submit request by getting an IdentityApi from TicketNetWork's Retrofit setup, calling
 * submit_auth_info with the bean, and applying RxSchedulerHelper's scheduler transformer to the
 * resulting Flowable.
 */
package com.talrolor.idl.ui.push;

import com.talrolor.idl.api.IdentityApi;
import com.talrolor.idl.model.SubmitBean;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

public class PushDataModel implements PushDataContract.Model {
    @Override
    public Flowable<TicketResult> pushData(SubmitBean submitBean) {
        return TicketNetWork.getInstance().configRetrofit(IdentityApi.class)
                .submit_auth_info(submitBean)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
