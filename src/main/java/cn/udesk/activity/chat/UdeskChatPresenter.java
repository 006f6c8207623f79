/*
 * Sends a close-chat-room request for one session. The session id is put in a map, turned into a
 * JSON body by convertMapToBody, and posted through the ChatApi endpoint that Networks configures.
 * The call runs on the schedulers supplied by RxSchedulerHelper, and the outcome is only logged,
 * so the caller gets no result back.
 */
package cn.udesk.activity.chat;

import android.util.Log;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.NetError;
import com.talrolor.library.http.Networks;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class UdeskChatPresenter {

    public void close_im_chatroom(String session_id){
        HashMap<String, String> params = new HashMap<>();
        params.put("session_id",session_id);

        RequestBody requestBody = convertMapToBody(params);
        Networks.getInstance().configRetrofit(ChatApi.class)
                .close_im_chatroom(requestBody)
                .compose(RxSchedulerHelper.getScheduler()).subscribe(new MySubscriber<Result>() {
            @Override
            protected void onSuccess(Result data) {

                Log.e("","-----onSuccess------");

            }

            @Override
            protected void onFail(NetError error) {

                Log.e("","-----onFail------");

            }

            @Override
            protected void onFinish() {

            }
        });
    }

    /**
     * Each map entry becomes one field of a single JSON object, so a map holding session_id=abc is
     * sent as {"session_id":"abc"} with a UTF-8 JSON content type.
     */
    public RequestBody convertMapToBody(Map<?,?>map){
        RequestBody body=RequestBody.create
                (MediaType.parse("application/json; charset=utf-8"), new JSONObject(map).toString());
        return body;
    }
}
