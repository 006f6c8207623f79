/*
 * Creates the ByBusApi service from the Networks singleton on each call and applies
 * RxSchedulerHelper's scheduler transformer to every result. getUserList sends query parameters,
 * while queryUserList wraps the QR-code id in a JSON object body.
 */
package com.talrolor.bus.service.ui.list;

import com.talrolor.bus.service.ByBusApi;
import com.talrolor.bus.service.bean.ByBusUserBean;
import com.talrolor.bus.service.bean.PassengerBean;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class PassengerModel implements PassengerContract.Model {
    @Override
    public Flowable<Result<PassengerBean>> getUserList(String bus_qrcode_id, String license_num) {
        return Networks.getInstance().configRetrofit(ByBusApi.class)
                .getUserList(bus_qrcode_id, license_num).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result<List<ByBusUserBean>>> queryUserList(String bus_qrcode_id) {
        // Builds {"bus_qrcode_id": id}. With org.json, a null id removes the key, so the body
        // becomes {}. A JSONException is only printed.
        JSONObject param = new JSONObject();
        try {
            param.put("bus_qrcode_id", bus_qrcode_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body is sent as JSON with UTF-8 encoding.
        RequestBody requestBody = RequestBody
                .create(MediaType.parse("application/json; charset=utf-8"), param.toString());
        return Networks.getInstance().configRetrofit(ByBusApi.class)
                .queryUserList(requestBody).compose(RxSchedulerHelper.getScheduler());
    }
}
