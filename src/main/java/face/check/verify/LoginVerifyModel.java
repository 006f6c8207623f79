/*
 * Sends the live-detection request. Phone, union id and device id are each AES-encrypted with a
 * newly generated IV, while the two tokens and the isLogin flag go in as plain values. The JSON is
 * posted through IdentityApi configured with "1.2", and the shared scheduler transformer is
 * applied.
 */
package face.check.verify;

import com.talrolor.idl.api.IdentityApi;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.utils.AES;

import io.reactivex.Flowable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginVerifyModel implements LoginVerifyContract.Model {
    @Override
    public Flowable<TicketResult> liveDetection(String phone, String unionId, String deviceId, String baiDuVerifyToken, String accessToken, int isLogin) {
        JSONObject jsonObject = new JSONObject();
        try {
            // generateIV is called once per field, so each value is encrypted with its own IV.
            jsonObject.put("phone", AES.encrypt(phone, AES.generateIV()));
            jsonObject.put("unionid", AES.encrypt(unionId, AES.generateIV()));
            jsonObject.put("deviceId", AES.encrypt(deviceId, AES.generateIV()));
            jsonObject.put("baiDuVerifyToken", baiDuVerifyToken);
            jsonObject.put("baiDuAccessToken", accessToken);
            jsonObject.put("isLogin", isLogin);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        return TicketNetWork.getInstance()
                .configRetrofit(IdentityApi.class, "1.2")
                .liveDetection(body)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
