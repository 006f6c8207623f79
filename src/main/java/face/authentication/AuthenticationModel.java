/*
 * Supplies the three identity network calls for the authentication screen. Each one gets the
 * shared TicketNetWork instance, builds the IdentityApi interface on it, calls one endpoint, and
 * composes RxSchedulerHelper.getScheduler() before returning the Flowable to the presenter.
 * Nothing is cached or shared between calls, so every presenter call issues a fresh request.
 */
package face.authentication;

import com.talrolor.idl.api.IdentityApi;
import com.talrolor.idl.model.AuthenticationBean;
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

public class AuthenticationModel implements AuthenticationContract.Model {

    @Override
    public Flowable<TicketResult<AuthenticationBean>> get_identity_info() {
        return TicketNetWork.getInstance()
                .configRetrofit(IdentityApi.class)
                .get_identity_info()
                .compose(RxSchedulerHelper.getScheduler());
    }

    /**
     *  获取首次人脸token
     */
    @Override
    public Flowable<TicketResult> getBaiduFaceVerifyToken() {
        // The request body is a fixed JSON object, and matchSource is sent as the string "0", not
        // as a number.
        JSONObject jsonObject = new JSONObject();
        try {
            // put with a literal key and a string value does not throw in practice, so the body
            // sent is always {"matchSource":"0"}.
            jsonObject.put("matchSource", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody jsonBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        return TicketNetWork.getInstance()
                .configRetrofit(IdentityApi.class)
                .getBaiduFaceVerifyToken(jsonBody)
                .compose(RxSchedulerHelper.getScheduler());
    }

    /**
     * 提交首次人脸证件信息
     */
    @Override
    public Flowable<TicketResult<IdCardSubmitResult>> baiduFaceIdCardSubmit(IdCardSubmitBean idCardSubmitBean) {
        // The bean is submitted exactly as passed; nothing is checked here.
        return TicketNetWork.getInstance()
                .configRetrofit(IdentityApi.class)
                .baiduFaceIdCardSubmit(idCardSubmitBean)
                .compose(RxSchedulerHelper.getScheduler());
    }

}
