/*
 * Runs live detection through the model and translates the outcome for LoginVerifyActivity.
 * Success calls liveDetectionSuccess. Failure always forwards the error code and message, adding a
 * FacialFailBean parsed from the error data only when that bean's isShowAlert is 1. Both callbacks
 * skip the view when it is null, and the request is tied to the view's lifecycle.
 */
package face.check.verify;

import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;

import face.bean.FacialFailBean;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginVerifyPresenter extends LoginVerifyContract.Presenter {
    @Override
    void liveDetection(String phone, String unionId, String deviceId, String baiDuVerifyToken, String accessToken, int isLogin) {
        TicketSubscriber<TicketResult> verifyBaseTicketSubscriber = new TicketSubscriber<TicketResult>() {
            @Override
            protected void onSuccess(TicketResult ticketResult) {
                if (mView != null) {
                    mView.liveDetectionSuccess();
                }
            }

            @Override
            protected void onFail(NetException e) {
                if (mView != null) {
                    if (e.getData() != null){
                        // Spaces are stripped and newlines rewritten before parsing, as in the
                        // image-submit failure path, so string values in the payload lose their
                        // spaces.
                        String data = String.valueOf(e.getData()).replaceAll(" ", "").replaceAll("\n", "\\n");
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            FacialFailBean facialFailBean = new FacialFailBean(jsonObject);
                            if (facialFailBean.getIsShowAlert() == 1){
                                mView.liveDetectionFail(e.getCode(), e.getMessage(), facialFailBean);
                            }else {
                                mView.liveDetectionFail(e.getCode(), e.getMessage(), null);
                            }
                        } catch (JSONException jsonException) {
                            jsonException.printStackTrace();

                            // Unparseable error data still reaches the view with its code and
                            // message, only without a bean.
                            mView.liveDetectionFail(e.getCode(), e.getMessage(), null);
                        }
                    }else {
                        mView.liveDetectionFail(e.getCode(), e.getMessage(),null);
                    }
                }
            }

            @Override
            protected void onFinish() {
            }
        };
        // When no model is attached, nothing is requested and the activity keeps waiting with no
        // callback.
        if (mModel != null) {
            mModel.liveDetection(phone, unionId, deviceId, baiDuVerifyToken, accessToken, isLogin)
                    .compose(mView.bindToLifecycle())
                    .subscribe(verifyBaseTicketSubscriber);
        }
    }
}
