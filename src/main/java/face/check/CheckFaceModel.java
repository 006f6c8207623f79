/*
 * Sends a liveness detection request. The image, phone and unionid are packed into a JSON object
 * and posted as a UTF-8 JSON body through the IdentityApi service built by TicketNetWork. The
 * resulting Flowable is wrapped with the shared scheduler transformer before the caller
 * subscribes.
 */
package face.check;

import com.talrolor.idl.api.IdentityApi;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckFaceModel implements CheckFaceContract.Model {

    @Override
    public Flowable<TicketResult> liveDetection(String imageBase64, String phone, String unionid) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("imageBase64", imageBase64);
            jsonObject.put("phone", phone);
            jsonObject.put("unionid", unionid);
        } catch (JSONException e) {
            // A JSONException here is only printed, so the request still goes out with whatever
            // fields were added.
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString());
        return TicketNetWork.getInstance().configRetrofit(IdentityApi.class).liveDetection(requestBody)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
