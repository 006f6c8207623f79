/*
 * Builds JSON request bodies for the three login calls and sends them through Retrofit services
 * from TicketNetWork, composing each Flowable with RxSchedulerHelper's scheduler. Only
 * wechat_login encrypts fields and builds its own service with an extra "1.1" argument; the other
 * two calls use the shared mApiserver.
 */
package com.talrolor.login.ui.login;

import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.model.UserInfoEntity;
import com.talrolor.library.model.WeChatBean;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.utils.AES;
import com.talrolor.login.api.LoginApi;

import face.bean.VerifyDeviceBean;

import io.reactivex.Flowable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginMainModel implements LoginMainContract.Model {
    /**
     * Created once per model from the default TicketNetWork configuration; wechat_login does not
     * use it and builds its own service instead.
     */
    private LoginApi mApiserver = TicketNetWork.getInstance().configRetrofit(LoginApi.class);

    @Override
    public Flowable<TicketResult<UserInfoEntity>> wechat_login(String unionid, String openid, String wechat_avatar, String wechat_nickname, String deviceId) {
        JSONObject paramsList = new JSONObject();
        try {
            paramsList.put("login_channel", "app");
            paramsList.put("openid", openid);//微信的openid   从微信获取到   由app端传给后台
            paramsList.put("wechat_avatar", wechat_avatar);//用户头像   app传给后台   从微信获取头像
            paramsList.put("wechat_nickname", wechat_nickname);//微信昵称   app传给后台   从微信获取昵称
            // deviceId and unionid are AES-encrypted, each with a freshly generated IV; the
            // remaining fields are sent as plain text.
            paramsList.put("deviceId", AES.encrypt(deviceId, AES.generateIV()));
            paramsList.put("unionid", AES.encrypt(unionid,AES.generateIV()));

        } catch (JSONException e) {
            // A JSONException is only printed, so the request is still sent with whatever keys
            // were added before the failure.
            e.printStackTrace();
        }
        // The body is the JSON text with a UTF-8 JSON media type, the same format the other two
        // requests use.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), paramsList.toString());

        return TicketNetWork.getInstance().configRetrofit(LoginApi.class, "1.1").wechat_login(body).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult<WeChatBean>> get_openid_unionid(String code) {
        JSONObject paramsList = new JSONObject();
        try {
            paramsList.put("channel", "app");
            paramsList.put("code", code);//微信授权码  从微信获取到
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), paramsList.toString());

        return mApiserver.get_openid_unionid(body).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult<VerifyDeviceBean>> verifyDevice(String deviceId, String unionid) {
        JSONObject paramsList = new JSONObject();
        try {
            // Unlike in wechat_login, deviceId and unionid are sent here without encryption.
            paramsList.put("deviceId", deviceId);
            paramsList.put("unionid", unionid);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), paramsList.toString());
        return mApiserver.verifyDevice( body).compose(RxSchedulerHelper.getScheduler());

     }
}
