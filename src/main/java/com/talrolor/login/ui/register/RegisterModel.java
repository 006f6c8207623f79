/*
 * Wraps the LoginApi calls for registration and binding, each composed with RxSchedulerHelper's
 * schedulers. The two bean-based calls hand the beans to the service unchanged. The code-sending
 * calls build a JSON body from the phone and the captcha result through codeBody. Every call uses
 * the shared service created with the model, except send_wechat_bind_code, which configures a
 * service with the extra 1.1 argument.
 */
package com.talrolor.login.ui.register;

import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.model.UserInfoEntity;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.login.api.LoginApi;
import com.talrolor.login.bean.RegisterBean;
import com.talrolor.login.bean.WeChatRegisterBean;

import face.bean.VerifyDeviceBean;

import io.reactivex.Flowable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registration and WeChat binding requests; codes are sent with the captcha pass as graphAuth.
 */
public class RegisterModel implements RegisterContract.Model {
    private LoginApi mApiserver = TicketNetWork.getInstance().configRetrofit(LoginApi.class);

    @Override
    public Flowable<TicketResult> getSendCodeStatus(String phone, int sms_status) {
        return mApiserver.getSendCodeStatus(phone, sms_status).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult<UserInfoEntity>> register(RegisterBean param) {
        return mApiserver.register(param).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult> send_register_code(String phone, String certifyId) {
        return mApiserver.send_register_code(codeBody(phone, certifyId)).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult> send_wechat_bind_code(String phone, String certifyId) {
        // A service is built on every call instead of using mApiserver, so the 1.1 configuration
        // applies only to this request.
        return TicketNetWork.getInstance().configRetrofit(LoginApi.class, "1.1").send_wechat_bind_code(codeBody(phone, certifyId)).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult<UserInfoEntity>> wx_bind(WeChatRegisterBean param) {
        return mApiserver.wx_bind(param).compose(RxSchedulerHelper.getScheduler());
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

    private RequestBody codeBody(String phone, String certifyId) {
        JSONObject paramsList = new JSONObject();
        try {
            paramsList.put("phone", phone);
            // certifyId must be JSON text; it is parsed and nested as an object under graphAuth.
            // If it fails to parse, the exception is printed and the body carries only phone.
            paramsList.put("graphAuth", new JSONObject(certifyId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body(paramsList);
    }

    /**
     * Turns the JSON object into a UTF-8 JSON request body for codeBody and verifyDevice.
     */
    private RequestBody body(JSONObject json) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
    }
}
