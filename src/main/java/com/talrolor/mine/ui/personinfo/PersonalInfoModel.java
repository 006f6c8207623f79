/*
 * Builds the personal-info and WeChat binding requests and sends them through MineApi Retrofit
 * services. Calls with several parameters pack them into a JSONObject and send it as an
 * application/json UTF-8 body. Every returned Flowable passes through the shared RxSchedulerHelper
 * transformer before the presenter subscribes. Most calls share the service held in setApi, while
 * uploadFile and bind_wx each configure their own service on every call.
 */
package com.talrolor.mine.ui.personinfo;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;
import com.talrolor.library.model.UpLoadEntity;
import com.talrolor.library.model.WeChatBean;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.mine.api.MineApi;
import com.talrolor.mine.bean.BindWxTips;
import com.talrolor.mine.bean.ModifBean;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalInfoModel implements PersonalInfoContract.Model {

    /**
     * Built once per model instance from TicketNetWork with default settings, and shared by
     * modifyInfo, get_openid_unionid, un_bind_wx, un_bind_wx_tips and un_bind_wx_send_code.
     */
    private MineApi setApi = TicketNetWork.getInstance().configRetrofit(MineApi.class);

    @Override
    public Flowable<Result<UpLoadEntity>> uploadFile(List<MultipartBody.Part> partList) {
        // Uses the Networks client rather than TicketNetWork, and this call yields Result instead
        // of TicketResult.
        return Networks.getInstance().configRetrofit(MineApi.class)
                .uploadFile(partList).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult> modifyInfo(ModifBean mb) {
        // The ModifBean is handed to the service unchanged, with no JSON packing here.
        return setApi.modifyInfo(mb).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult> bind_wx(String openid, String unionid, String wechatAvatar, String wechatNickname,
                                          String phone, String code, String deviceId) {
        // The keys are the field names the request body carries, so renaming one changes what is
        // sent. JSONObject.put with a null value drops that key, so a null argument is simply
        // absent from the body.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("openid", openid);
            jsonObject.put("unionid", unionid);
            jsonObject.put("wechat_avatar", wechatAvatar);
            jsonObject.put("wechat_nickname", wechatNickname);
            jsonObject.put("phone", phone);
            jsonObject.put("code", code);
            jsonObject.put("deviceId", deviceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        // Unlike the other calls, this one configures the service with the extra argument "1.1",
        // so a fresh service is built on each bind.
        return TicketNetWork.getInstance().configRetrofit(MineApi.class, "1.1")
                .bind_wx(requestBody).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult<WeChatBean>> get_openid_unionid(String code) {
        JSONObject jsonObject = new JSONObject();
        try {
            // A fixed channel value of "app" is sent beside the caller's code.
            jsonObject.put("channel", "app");
            jsonObject.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        return setApi.get_openid_unionid(requestBody).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult> un_bind_wx(String phone, String code) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Sends only phone and code; the server matches them for the unbind.
            jsonObject.put("phone", phone);
            jsonObject.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        return setApi.un_bind_wx(requestBody).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult<BindWxTips>> un_bind_wx_tips() {
        // Takes no arguments and sends no request body.
        return setApi.un_bind_wx_tips().compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult> un_bind_wx_send_code(String phone, int type) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone", phone);
            // put(String, int) stores type as a JSON number, not a string.
            jsonObject.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        return setApi.un_bind_wx_send_code(requestBody).compose(RxSchedulerHelper.getScheduler());
    }
}
