/*
 * Starts the two verify-face requests through the model and forwards each outcome to the matching
 * view method. Each method builds a subscriber, ties the request to the view's lifecycle, and
 * subscribes only when a model is present. Token results and failures pass straight through.
 * Image-submit failures also try to parse the error payload into a VerifyFailBean, which reaches
 * the view only when the payload asks for an alert.
 */
package face.check;

import com.talrolor.idl.model.ImageSubmitBean;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;

import face.bean.VerifyFailBean;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyFacePresenter extends VerifyFaceContract.Presenter {

    @Override
    void getBaiduFaceVerifyToken() {
        TicketSubscriber<TicketResult> verifyBaseTicketSubscriber = new TicketSubscriber<TicketResult>() {
            @Override
            protected void onSuccess(TicketResult ticketResult) {
                mView.getBaiduFaceVerifyToken(ticketResult);
            }

            @Override
            protected void onFail(NetException e) {
                mView.getBaiduFaceVerifyTokenFail(e);
            }

            @Override
            protected void onFinish() {
            }
        };
        // With no model, no request is made and the view never gets a callback.
        if (mModel != null) {
            mModel.getBaiduFaceVerifyToken()
                    .compose(mView.bindToLifecycle())
                    .subscribe(verifyBaseTicketSubscriber);
        }
    }

    @Override
    void baiduFaceImageSubmit(ImageSubmitBean bean) {
        TicketSubscriber<TicketResult> verifyBaseTicketSubscriber = new TicketSubscriber<TicketResult>() {
            @Override
            protected void onSuccess(TicketResult ticketResult) {
                mView.baiduFaceImageSubmit(ticketResult);
            }

            @Override
            protected void onFail(NetException e) {
                if (mView != null) {
                    if (e.getData() != null){
                        // Strips every space and rewrites newline characters before parsing, so
                        // string values inside the payload lose their spaces as well.
                        String data = String.valueOf(e.getData()).replaceAll(" ", "").replaceAll("\n", "\\n");
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            VerifyFailBean verifyFailBean = new VerifyFailBean(jsonObject);
                            // Only isShowAlert == 1 passes the bean on; any other value sends null
                            // alongside the error message.
                            if (verifyFailBean.getIsShowAlert() == 1){
                                mView.baiduFaceImageSubmitFail(e.getMessage(), verifyFailBean);
                            }else {
                                mView.baiduFaceImageSubmitFail(e.getMessage(), null);
                            }
                        } catch (JSONException jsonException) {
                            jsonException.printStackTrace();

                            // A payload that does not parse as a JSON object is treated the same
                            // as missing data: message only, null bean.
                            mView.baiduFaceImageSubmitFail(e.getMessage(), null);
                        }
                    }else {
                        mView.baiduFaceImageSubmitFail(e.getMessage(), null);
                    }
                }
            }

            @Override
            protected void onFinish() {
            }
        };
        if (mModel != null) {
            mModel.baiduFaceImageSubmit(bean)
                    .compose(mView.bindToLifecycle())
                    .subscribe(verifyBaseTicketSubscriber);
        }
    }

}
