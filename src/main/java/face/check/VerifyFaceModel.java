/*
 * Builds the two network calls behind face verification. One posts a one-field JSON body to fetch
 * a verification token, and the other sends an ImageSubmitBean unchanged. Both go through the
 * shared TicketNetWork instance configured for IdentityApi and apply the same RxSchedulerHelper
 * transformer, so the presenter subscribes to flows whose threading is already set.
 */
package face.check;

import com.talrolor.idl.api.IdentityApi;
import com.talrolor.idl.model.ImageSubmitBean;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyFaceModel implements VerifyFaceContract.Model {
    @Override
    public Flowable<TicketResult> getBaiduFaceVerifyToken() {
        JSONObject jsonObject = new JSONObject();
        try {
            // If this put fails, the exception is only printed and an empty JSON object is still
            // sent as the body.
            jsonObject.put("matchSource", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        return TicketNetWork.getInstance()
                .configRetrofit(IdentityApi.class)
                .getBaiduFaceVerifyToken(body)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult> baiduFaceImageSubmit(ImageSubmitBean bean) {
        // Unlike the token call, no JSON body is built here; the bean is handed to the API method
        // as it is.
        return TicketNetWork.getInstance()
                .configRetrofit(IdentityApi.class)
                .baiduFaceImageSubmit(bean)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
