/*
 * Builds the two network calls for the visitor consumption screen from IdentityApi on the
 * TicketNetWork singleton: the visitor's identity list, and one page of a chosen identity's
 * visitor pay records. Both apply the shared RxSchedulerHelper transformer and return the Flowable
 * for the presenter to subscribe to.
 */
package com.talrolor.identity.ui.record.visitor;

import com.talrolor.identity.api.IdentityApi;
import com.talrolor.identity.bean.IdentityBean;
import com.talrolor.identity.bean.RecordBean;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

import java.util.List;

public class ConsumptionModel implements ConsumptionContract.Model {
    @Override
    public Flowable<TicketResult<List<IdentityBean.Identity>>> getVisitorIdentity() {
        return TicketNetWork.getInstance().configRetrofit(IdentityApi.class)
                .getVisitorIdentity()
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult<List<RecordBean>>> queryPayRecord(String identityId, int page, int size) {
        // Calls queryVisitorPayRecord, which is a different endpoint from the queryPayRecord that
        // RecordListModel calls.
        return TicketNetWork.getInstance().configRetrofit(IdentityApi.class)
                .queryVisitorPayRecord(identityId,page,size)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
