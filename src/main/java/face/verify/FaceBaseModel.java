/*
 * Builds the two network calls for the face-verification flow. Each call gets an IdentityApi from
 * TicketNetWork.configRetrofit and applies RxSchedulerHelper.getScheduler(), so the presenter
 * subscribes to a stream that already has its schedulers set.
 */
package face.verify;

import com.talrolor.idl.api.IdentityApi;
import com.talrolor.idl.model.IdCardSubmitBean;
import com.talrolor.idl.model.IdCardSubmitResult;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class FaceBaseModel implements FaceBaseContract.Model {
    @Override
    public Flowable<TicketResult> getBaiduFaceVerifyToken() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The key is fixed and the object is new, so the body is always {"matchSource":0}; the
            // catch is only there because put declares JSONException.
            jsonObject.put("matchSource", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The token request is sent as a raw JSON body with charset utf-8.
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(JSON, jsonObject.toString());
        return TicketNetWork.getInstance().configRetrofit(IdentityApi.class)
                .getBaiduFaceVerifyToken(requestBody)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult<IdCardSubmitResult>> baiduFaceIdCardSubmit(IdCardSubmitBean idCardSubmitBean) {
        // The bean is passed straight to the API method, and its encoding is left to the Retrofit
        // setup in TicketNetWork.
        return TicketNetWork.getInstance().configRetrofit(IdentityApi.class)
                .baiduFaceIdCardSubmit(idCardSubmitBean)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
