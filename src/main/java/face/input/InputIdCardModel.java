/*
 * Builds the two network calls through TicketNetWork's Retrofit IdentityApi, each composed with
 * RxSchedulerHelper's scheduler transformer. Both are returned as Flowables, and the presenter
 * subscribes to them.
 */
package face.input;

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

public class InputIdCardModel implements InputIdCardContract.Model {
    @Override
    public Flowable<TicketResult> getBaiduFaceVerifyToken() {
        JSONObject obj = new JSONObject();
        try {
            // The token request body is the JSON object with matchSource "0", the same value
            // InputActivity sends as match_source to the face SDK.
            obj.put("matchSource", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString());
        return TicketNetWork.getInstance().configRetrofit(IdentityApi.class)
                .getBaiduFaceVerifyToken(body)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult<IdCardSubmitResult>> baiduFaceIdCardSubmit(IdCardSubmitBean idCardSubmitBean) {
        // The submit bean is passed unchanged; how it is serialized is up to the Retrofit
        // configuration.
        return TicketNetWork.getInstance().configRetrofit(IdentityApi.class)
                .baiduFaceIdCardSubmit(idCardSubmitBean)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
