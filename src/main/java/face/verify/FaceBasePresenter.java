/*
 * Runs the model's two calls and passes the results to the screen. Each chain is composed with
 * mView.bindToLifecycle() before subscribing, and TicketSubscriber sends success and failure to
 * separate callbacks. The order of token request and submission is driven by the screen, which
 * calls the submit step after it receives the token.
 */
package face.verify;

import com.talrolor.idl.model.IdCardSubmitBean;
import com.talrolor.idl.model.IdCardSubmitResult;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;

public class FaceBasePresenter extends FaceBaseContract.Presenter {


    @Override
    void getBaiduFaceVerifyToken() {
        // A null model means no request is made, and the view gets no callback at all.
        if (mModel != null) {
            mModel.getBaiduFaceVerifyToken()
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult>() {
                        @Override
                        protected void onSuccess(TicketResult token) {
                            // The whole TicketResult is forwarded, so the view parses the records
                            // itself.
                            mView.getBaiduFaceVerifyToken(token);
                        }

                        @Override
                        protected void onFail(NetException e) {
                            mView.getBaiduFaceVerifyTokenFail(e);
                        }

                        @Override
                        protected void onFinish() {

                        }
                    });
        }
    }


    @Override
    void baiduFaceIdCardSubmit(IdCardSubmitBean idCardSubmitBean) {
        if (mModel != null) {
            mModel.baiduFaceIdCardSubmit(idCardSubmitBean)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<IdCardSubmitResult>>() {
                        @Override
                        protected void onSuccess(TicketResult<IdCardSubmitResult> uploadResult) {
                            // Only data.records is passed on, so the view receives an
                            // IdCardSubmitResult directly.
                            mView.baiduFaceIdCardSubmit(uploadResult.getData().getRecords());
                        }

                        @Override
                        protected void onFail(NetException e) {
                            // A submit failure goes only to toastLong with the exception message,
                            // unlike a token failure, which has its own view callback.
                            mView.toastLong(e.getMessage());
                        }

                        @Override
                        protected void onFinish() {

                        }
                    });
        }
    }
}
