/*
 * Builds the InviteCarApi service from the shared TicketNetWork instance for each request and
 * applies RxSchedulerHelper's scheduler transformer; both requests fix the page size at 10.
 */
package com.talrolor.invitecar.ui.list;

import com.talrolor.invitecar.api.InviteCarApi;
import com.talrolor.invitecar.entity.InviteRecordEntity;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

import java.util.List;

public class InvitedListModel implements InvitedListContract.Model {
    @Override
    public Flowable<TicketResult<List<InviteRecordEntity>>> inviteRecord(String id, String name, int page) {
        // Example with 23 records: pages 1 to 3 bring 10, 10 and 3 records, the view's page
        // reaches 4, and a further load-more gets an empty page and appends nothing.
        return TicketNetWork.getInstance().configRetrofit(InviteCarApi.class).inviteRecord(id, name, page, 10).compose(RxSchedulerHelper.getScheduler());

    }

    @Override
    public Flowable<TicketResult<List<InviteRecordEntity>>> inviteUser(String id, String name, int page) {
        return TicketNetWork.getInstance().configRetrofit(InviteCarApi.class).inviteUser(id, name, page, 10).compose(RxSchedulerHelper.getScheduler());

    }
}
