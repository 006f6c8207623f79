/*
 * Supplies the index data as a Flowable built from the IdentityApi call on the configured Retrofit
 * client. RxSchedulerHelper's transformer is applied so the presenter can subscribe to it
 * directly.
 */
package com.talrolor.idl.ui.index;

import com.talrolor.idl.api.IdentityApi;
import com.talrolor.idl.model.IndexBean;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

public class IdentityIndexModel implements IdentityIndexContract.Model {
    @Override
    public Flowable<TicketResult<IndexBean>> get_identity_url() {
        return TicketNetWork.getInstance()
                .configRetrofit(IdentityApi.class)
                .get_identity_url()
                .compose(RxSchedulerHelper.getScheduler());
    }
}
