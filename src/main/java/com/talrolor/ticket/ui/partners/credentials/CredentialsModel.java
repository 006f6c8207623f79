/*
 * Requests the document type list from TicketApi.getidtype through the TicketNetWork Retrofit
 * instance and applies the shared scheduler transformer. Parsing the returned JsonArray is left to
 * the presenter.
 */
package com.talrolor.ticket.ui.partners.credentials;

import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.ticket.api.TicketApi;
import com.google.gson.JsonArray;

import io.reactivex.Flowable;

public class CredentialsModel implements CredentialsContract.Model {

    @Override
    public Flowable<TicketResult<JsonArray>> getPapersType() {
        return TicketNetWork.getInstance().configRetrofit(TicketApi.class)
                .getidtype()
                .compose(RxSchedulerHelper.getScheduler());
    }
}
