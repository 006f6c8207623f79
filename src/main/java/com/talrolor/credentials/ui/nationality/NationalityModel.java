/*
 * Requests the nationality list from CredentialsApi's get_nationality_list through the Retrofit
 * instance that TicketNetWork configures, then applies RxSchedulerHelper's scheduler transformer
 * before the presenter subscribes.
 */
package com.talrolor.credentials.ui.nationality;

import com.talrolor.credentials.api.CredentialsApi;
import com.talrolor.credentials.bean.CredentialsBean;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

import java.util.List;

/**
 * 类描述：国籍代码选择
 */

public class NationalityModel implements NationalityContract.Model {

    @Override
    public Flowable<TicketResult<List<CredentialsBean>>> getPapersType() {
        return TicketNetWork.getInstance().configRetrofit(CredentialsApi.class)
                .get_nationality_list()
                .compose(RxSchedulerHelper.getScheduler());
    }
}
