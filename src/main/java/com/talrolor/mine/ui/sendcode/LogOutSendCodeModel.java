/*
 * Posts the account-cancellation requests through MineApi and provides body, the static helper
 * that the phone-change models also use to turn alternating key and value strings into a JSON
 * request body.
 */
package com.talrolor.mine.ui.sendcode;

import com.google.gson.JsonObject;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.mine.api.MineApi;

import io.reactivex.Flowable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Account cancellation requests: the code texted to the user's phone, then the cancellation itself.
 */
public class LogOutSendCodeModel implements LogOutSendCodeContract.Model {

    @Override
    public Flowable<TicketResult<JsonObject>> logout(String code) {
        return TicketNetWork.getInstance().configRetrofit(MineApi.class).logout(body("code", code))
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult> send_logout_code(String phone) {
        // The code request goes to MineApi's sendLoginCode endpoint, with only the phone in the
        // body.
        return TicketNetWork.getInstance().configRetrofit(MineApi.class).sendLoginCode(body("phone", phone))
                .compose(RxSchedulerHelper.getScheduler());
    }

    public static RequestBody body(String... pairs) {
        JSONObject json = new JSONObject();
        try {
            // Pairs are read as key, value, key, value, and a trailing key without a value is
            // dropped. For example, body("phone", "1", "code") gives {"phone":"1"}. A repeated key
            // keeps its last value, and a null value removes that key.
            for (int i = 0; i + 1 < pairs.length; i += 2) {
                json.put(pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
    }
}
