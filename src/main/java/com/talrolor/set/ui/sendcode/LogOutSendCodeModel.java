/*
 * Builds the two cancellation requests from a Retrofit SetApi service. It applies
 * RxSchedulerHelper's transformer so the presenter only has to subscribe.
 */
package com.talrolor.set.ui.sendcode;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;
import com.talrolor.set.api.SetApi;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

public class LogOutSendCodeModel implements LogOutSendCodeContract.Model {

    @Override
    public Flowable<Result<JsonObject>> logout(String sms_code) {
        return Networks.getInstance().configRetrofit(SetApi.class).logout(sms_code)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result> send_logout_code(String phone) {
        // The code request goes through SetApi.sendLoginCode with the bound phone number.
        return Networks.getInstance().configRetrofit(SetApi.class).sendLoginCode(phone)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
