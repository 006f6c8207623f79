/*
 * Fetches the grouped country data for the picker from the credentials API.
 */
package com.talrolor.credentials.ui.country;

import com.talrolor.credentials.api.CredentialsApi;
import com.talrolor.credentials.bean.CountryCodeBean;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

import java.util.List;

/**
 * 选择国家
 */
public class CountryModel implements CountryContract.Model {


    @Override
    public Flowable<TicketResult<List<CountryCodeBean>>> getCountryCodeAndPhoneCode(int type) {
        // Obtains the CredentialsApi service from the shared TicketNetWork instance and issues the
        // request with the caller's type. It then applies the common scheduler transformer before
        // the presenter subscribes.
        return TicketNetWork.getInstance().configRetrofit(CredentialsApi.class)
                .getCountryCodeAndPhoneCode(type)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
