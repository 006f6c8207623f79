/*
 * Builds the two network requests for the key record screen from the Retrofit service obtained
 * through TicketNetWork. It applies the shared RxSchedulerHelper transformer to each Flowable
 * before the presenter subscribes.
 */
package com.talrolor.bluetooth.ui.user.record;

import com.talrolor.bluetooth.BluetoothApi;
import com.talrolor.bluetooth.bean.OptionBean;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class KeyRecordModel implements KeyRecordContract.Model {
    @Override
    public Flowable<TicketResult<List<OptionBean>>> searchKeyRecordByUser(String userId, String user_key_id, int page) {
        return TicketNetWork.getInstance().configRetrofit(BluetoothApi.class)
                .searchKeyRecordByUser(userId, user_key_id, page)
                .compose(RxSchedulerHelper.<TicketResult<List<OptionBean>>>getScheduler());
    }

    @Override
    public Flowable<TicketResult> delUserKey(String userId, String anyKeyId) {
        // Deletion sends a JSON body rather than separate parameters.
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        JSONObject jsonObject = new JSONObject();
        try {
            // userId goes under "id" and anyKeyId under "user_key_id"; a JSONException is only
            // printed, and the body is still sent with whatever keys were set.
            jsonObject.put("id", userId);
            jsonObject.put("user_key_id", anyKeyId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(JSON, jsonObject.toString());
        return TicketNetWork.getInstance().configRetrofit(BluetoothApi.class)
                .delUserKey(body)
                .compose(RxSchedulerHelper.<TicketResult>getScheduler());
    }
}
