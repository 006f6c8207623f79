/*
 * Builds and sends the network requests behind English registration and WeChat binding. Form beans
 * go straight to LoginApi. The two code requests instead assemble a JSON body by hand, nesting the
 * captcha token as an object. Every call gets the API from the shared TicketNetWork instance and
 * applies the same scheduler transformer before returning the Flowable.
 */
package com.talrolor.login.ui.english;

import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.model.UserInfoEntity;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.login.api.LoginApi;
import com.talrolor.login.bean.RegisEnglishBean;
import com.talrolor.login.bean.WeChatRegisterBean;

import io.reactivex.Flowable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class EnglishRegisterModel implements EnglishRegisterContract.Model {


    @Override
    public Flowable<TicketResult> send_register_code(String phone, String countryName, String countryPhoneCode, String verifyParam) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone", phone);
            jsonObject.put("countryName", countryName);
            jsonObject.put("countryPhoneCode", countryPhoneCode);
            // The captcha token must itself be JSON text. If it fails to parse, the exception is
            // only logged and the body still goes out with phone and country but no graphAuth,
            // since those were put first.
            JSONObject json = new JSONObject(verifyParam);
            jsonObject.put("graphAuth", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody
                .create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        return TicketNetWork.getInstance().configRetrofit(LoginApi.class).send_register_code(body).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult<UserInfoEntity>> register(RegisEnglishBean registerBean) {
        return TicketNetWork.getInstance().configRetrofit(LoginApi.class).register(registerBean).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult> send_wechat_bind_code(String phone, String countryName, String countryPhoneCode, String verifyParam) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone", phone);
            jsonObject.put("countryName", countryName);
            jsonObject.put("countryPhoneCode", countryPhoneCode);
            // Same body layout and parse fallback as send_register_code.
            JSONObject json = new JSONObject(verifyParam);
            jsonObject.put("graphAuth", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody
                .create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        // Unlike the other calls here, this one passes an extra "1.1" argument to configRetrofit.
        return TicketNetWork.getInstance().configRetrofit(LoginApi.class, "1.1").send_wechat_bind_code(body).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult<UserInfoEntity>> wx_bind(WeChatRegisterBean registerBean) {
        return TicketNetWork.getInstance().configRetrofit(LoginApi.class).wx_bind(registerBean).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult> getSendCodeStatus(String phone, int type, String countryName, String countryPhoneCode) {
        // Uses the country-aware overload, so the check always carries countryName and
        // countryPhoneCode as query parameters.
        return TicketNetWork.getInstance().configRetrofit(LoginApi.class).getSendCodeStatus(phone, type, countryName, countryPhoneCode).compose(RxSchedulerHelper.getScheduler());

    }


}
