/*
 * Implements the contract model by building a Retrofit MailApi client for each call and applying
 * RxSchedulerHelper's scheduler transformer to the resulting Flowable. Template fetching goes
 * through Networks, while ticket posting and file upload go through UDNetworks, so the two groups
 * use different Retrofit configurations. The model holds no state; parsing and code checks are
 * left to the presenter.
 */
package com.talrolor.talrolor_mail.ui;

import com.talrolor.talrolor_mail.api.MailApi;
import com.talrolor.talrolor_mail.entity.TicketBody;
import com.talrolor.talrolor_mail.entity.TicketTemplatesEntity;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;
import com.talrolor.library.http.UDNetworks;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

import java.util.HashMap;

import okhttp3.RequestBody;

public class WorkOrderMailModel implements WorkOrderMailContract.Model {


    @Override
    public Flowable<JsonObject> uploadFile(HashMap<String, Object> params, int ticketId, String fileName, RequestBody requestBody) {
        // Returns raw JsonObject rather than a typed Result, so the presenter reads the response
        // code field itself.
        return UDNetworks.getInstance().configRetrofit(MailApi.class)
                .uploadFile(params,ticketId,fileName,requestBody).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result<TicketTemplatesEntity>> ticketTemplates() {
        // Only this call is typed as Result, which lets the presenter pass data.getData() straight
        // to the view.
        return Networks.getInstance().configRetrofit(MailApi.class)
                .ticket_templates().compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<JsonObject> ticket_post(TicketBody type, HashMap<String, Object> params) {
        return UDNetworks.getInstance().configRetrofit(MailApi.class)
                .ticket_post(type,params).compose(RxSchedulerHelper.getScheduler());
    }


}
