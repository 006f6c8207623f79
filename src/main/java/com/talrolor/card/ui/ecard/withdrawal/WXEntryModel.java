/*
 * Exchanges a WeChat authorization code for the user's openid and unionid. It posts a JSON body to
 * the card API and returns the reply as a Flowable with RxSchedulerHelper's scheduler applied.
 * Nothing is sent until the caller subscribes.
 */
package com.talrolor.card.ui.ecard.withdrawal;

import com.talrolor.card.api.CardApi;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.model.WeChatBean;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Swaps WeChat's authorization code for the user's openid/unionid.
 */
public class WXEntryModel implements WXEntryContract.Model {
    @Override
    public Flowable<TicketResult<WeChatBean>> get_openid_unionid(String code) {
        JSONObject jsonObject = new JSONObject();
        // Putting string values into a new object does not fail in practice. If it did, the error
        // would only be printed, and a body missing those keys would still be sent.
        try {
            jsonObject.put("channel", "app");
            jsonObject.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body is posted raw as UTF-8 JSON rather than as form fields.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        return TicketNetWork.getInstance().configRetrofit(CardApi.class).get_openid_unionid(requestBody)
                .compose(RxSchedulerHelper.<TicketResult<WeChatBean>>getScheduler());
    }
}
