/*
 * Subscribes to each Model request and binds the subscription to the view's lifecycle, then
 * forwards the outcome to InputActivity. A token result or failure goes to the matching view
 * method, and a successful submit goes back with the tokens taken from the request bean. A submit
 * failure becomes a long toast, and neither onFinish does anything.
 */
package face.input;

import com.talrolor.idl.model.IdCardSubmitBean;
import com.talrolor.idl.model.IdCardSubmitResult;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;

public class InputIdCardPresenter extends InputIdCardContract.Presenter {
    @Override
    void getBaiduFaceVerifyToken() {
        // With a null mModel nothing is requested and no view callback follows, so the click in
        // InputActivity gets no response.
        if (mModel != null) {
            // bindToLifecycle ends the subscription with the activity's lifecycle, so results are
            // not delivered to a finished screen.
            mModel.getBaiduFaceVerifyToken().compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult>() {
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
                    });
        }
    }

    @Override
    void baiduFaceIdCardSubmit(final IdCardSubmitBean idCardSubmitBean) {
        if (mModel != null) {
            mModel.baiduFaceIdCardSubmit(idCardSubmitBean).compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<IdCardSubmitResult>>() {
                        @Override
                        protected void onSuccess(TicketResult<IdCardSubmitResult> idCardSubmitResultTicketResult) {
                            // getData().getRecords() yields the IdCardSubmitResult; the tokens
                            // come from the captured request bean, not from the response.
                            mView.baiduFaceIdCardSubmit(idCardSubmitResultTicketResult.getData().getRecords(),
                                    idCardSubmitBean.getVerifyToken(),
                                    idCardSubmitBean.getAccessToken());
                        }

                        @Override
                        protected void onFail(NetException e) {
                            // On a submit failure only the message is shown, and face verification
                            // does not start.
                            mView.toastLong(e.getMessage());
                        }

                        @Override
                        protected void onFinish() {

                        }
                    });
        }
    }

}
