/*
 * Builds JSON bodies for the phone-login endpoints of LoginApi and returns each call as a Flowable
 * with RxSchedulerHelper's schedulers applied; nothing is sent until the caller subscribes. One
 * Retrofit service is created per model instance and shared by all four calls. The send-status
 * check passes its values as arguments, while the other three build a body with the body helper.
 */
package com.talrolor.login.ui.phone;

import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.model.UserInfoEntity;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.login.api.LoginApi;

import face.bean.VerifyDeviceBean;

import io.reactivex.Flowable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Phone login requests: the SMS code (with the captcha pass), the login itself and the device check.
 */
public class LoginByPhoneModel implements LoginByPhoneContract.Model {
    private LoginApi mApiserver = TicketNetWork.getInstance().configRetrofit(LoginApi.class);

    @Override
    public Flowable<TicketResult> send_login_code(String phone, String token) {
        JSONObject paramsList = new JSONObject();
        try {
            paramsList.put("phone", phone);
            // token must itself be JSON text, which is nested as an object under graphAuth rather
            // than as a string. If it does not parse, the exception is only printed and the body
            // goes out holding phone alone, because phone was put first.
            paramsList.put("graphAuth", new JSONObject(token));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mApiserver.sendLoginCode(body(paramsList)).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult<UserInfoEntity>> login(String phone, String code, String deviceId) {
        JSONObject paramsList = new JSONObject();
        try {
            // login_channel is fixed to app for every phone login, alongside the phone, code and
            // device id.
            paramsList.put("login_channel", "app");
            paramsList.put("phone", phone);
            paramsList.put("code", code);
            paramsList.put("deviceId", deviceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mApiserver.login(body(paramsList)).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult<VerifyDeviceBean>> verifyDevice(String deviceId, String phone) {
        JSONObject paramsList = new JSONObject();
        try {
            paramsList.put("deviceId", deviceId);
            paramsList.put("phone", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mApiserver.verifyDevice(body(paramsList)).compose(RxSchedulerHelper.getScheduler());
    }

    //type 2：登录
    @Override
    public Flowable<TicketResult> getSendCodeStatus(String phone) {
        return mApiserver.getSendCodeStatus(phone, 2).compose(RxSchedulerHelper.getScheduler());
    }

    /**
     * Turns the JSON object into a UTF-8 JSON request body; shared by send_login_code, login and
     * verifyDevice.
     */
    private RequestBody body(JSONObject json) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
    }
}
