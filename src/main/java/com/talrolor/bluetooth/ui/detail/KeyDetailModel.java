/*
 * Wraps three key detail requests on the Retrofit BluetoothApi returned by TicketNetWork. Each
 * Flowable has RxSchedulerHelper.getScheduler() composed in before it is returned, and the request
 * runs only when the presenter subscribes. Detail and rename pass their arguments straight to the
 * api. Delete instead builds a JSON body that also carries the logged-in user's id from AppConfig.
 */
package com.talrolor.bluetooth.ui.detail;

import com.talrolor.bluetooth.BluetoothApi;
import com.talrolor.bluetooth.bean.DoorKeyDetailBean;
import com.talrolor.bluetooth.bean.PostRenameKeyBean;
import com.talrolor.library.base.config.AppConfig;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Desc: 钥匙详情
 */
public class KeyDetailModel implements KeyDetailContract.Model {

    /**
     * 钥匙详情
     *
     * @param keyId 钥匙id
     * @return
     */
    @Override
    public Flowable<TicketResult<DoorKeyDetailBean>> keyDetail(String keyId) {
        // The api is fetched from TicketNetWork on every call; this class keeps no reference to
        // it.
        return TicketNetWork.getInstance().configRetrofit(BluetoothApi.class)
                .keyDetail(keyId)
                .compose(RxSchedulerHelper.getScheduler());
    }

    /**
     * 钥匙重命名
     *
     * @param postRenameKeyBean
     * @return
     */
    @Override
    public Flowable<TicketResult> renameKey(PostRenameKeyBean postRenameKeyBean) {
        return TicketNetWork.getInstance().configRetrofit(BluetoothApi.class)
                .renameKey(postRenameKeyBean)
                .compose(RxSchedulerHelper.getScheduler());
    }

    /**
     * 删除钥匙
     *
     * @param id
     * @return
     */
    @Override
    public Flowable<TicketResult> delUserKey(String id) {

        // json字符类型
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        // The body is {"id": current user id, "user_key_id": id}. If a put throws, the stack trace
        // is printed and whichever fields were already set are still sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", AppConfig.INSTANCE.getUserInfoEntity().getId());
            jsonObject.put("user_key_id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body is sent as application/json with utf-8 encoding.
        RequestBody requestBody = RequestBody.create(JSON, jsonObject.toString());

        return TicketNetWork.getInstance().configRetrofit(BluetoothApi.class)
                .delUserKey(requestBody)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
