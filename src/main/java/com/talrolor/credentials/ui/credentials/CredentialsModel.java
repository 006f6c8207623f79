/*
 * Supplies the credential-type list for the picker from the credentials API.
 */
package com.talrolor.credentials.ui.credentials;

import com.talrolor.credentials.api.CredentialsApi;
import com.talrolor.credentials.bean.CredentialsBean;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

import java.util.List;

public class CredentialsModel implements CredentialsContract.Model {
    @Override
    public Flowable<TicketResult<List<CredentialsBean>>> getPapersType(int type) {
        // Builds the CredentialsApi service from the shared TicketNetWork instance with an extra
        // string argument and calls get_status_list with the type. It then applies the common
        // scheduler transformer.
        return TicketNetWork.getInstance().configRetrofit(CredentialsApi.class,"1.1")
                .get_status_list(type)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
