/*
 * Fetches one page of an identity's pay records through IdentityApi, configured from the
 * TicketNetWork singleton, and applies the shared RxSchedulerHelper transformer before returning
 * the Flowable for the presenter to subscribe to.
 */
package com.talrolor.identity.ui.record;

import com.talrolor.identity.api.IdentityApi;
import com.talrolor.identity.bean.RecordBean;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

import java.util.List;

public class RecordListModel implements RecordListContract.Model {
    @Override
    public Flowable<TicketResult<List<RecordBean>>> queryPayRecord(String identityId, int page, int size) {
        return TicketNetWork.getInstance().configRetrofit(IdentityApi.class)
                .queryPayRecord(identityId,page,size)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
