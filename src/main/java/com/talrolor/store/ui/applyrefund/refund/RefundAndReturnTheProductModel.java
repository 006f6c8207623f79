/*
 * Turns the two calls into Flowables from StoreApi, each with the shared RxSchedulerHelper
 * scheduler transform applied before the presenter subscribes.
 */
package com.talrolor.store.ui.applyrefund.refund;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;
import com.talrolor.library.model.UpLoadEntity;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.store.api.StoreApi;
import com.talrolor.store.bean.MallApplyForAfterSalesBody;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RefundAndReturnTheProductModel implements RefundAndReturnTheProductContract.Model {

    @Override
    public Flowable<Result<UpLoadEntity>> uploadFile(RequestBody requestBody, MultipartBody.Part file) {
        // Photo uploads go through the Networks client and come back wrapped in Result.
        return Networks.getInstance().configRetrofit(StoreApi.class)
                .uploadFile(requestBody,file)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult<JsonObject>> mallApplyForAfterSales(MallApplyForAfterSalesBody mallApplyForAfterSalesBody) {
        // The application goes through the separate TicketNetWork client, so its reply arrives as
        // a TicketResult and is read by a different subscriber type than uploads.
        return TicketNetWork.getInstance().configRetrofit(StoreApi.class)
                .mallApplyForAfterSales(mallApplyForAfterSalesBody)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
