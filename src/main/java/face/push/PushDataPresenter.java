/*
 * Runs the submit request through the model and turns its outcome into one view callback. The
 * stream is bound to the activity lifecycle. A result with records passes their image URL and
 * message. A result without records passes no image and a fixed success text. Network failures
 * pass the error code and message.
 */
package face.push;

import com.talrolor.idl.model.SubmitBean;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;

import face.bean.PushDataSuccess;

import io.reactivex.Flowable;

public class PushDataPresenter extends PushDataContract.Presenter {
    @Override
    void pushData(SubmitBean submitBean) {
        // Without a model no request is made, and the view gets no callback at all.
        if (mModel != null) {
            Flowable<TicketResult<PushDataSuccess>> submitBeanFlowable = mModel.pushData(submitBean);
            // bindToLifecycle ties the subscription to the activity's lifecycle.
            submitBeanFlowable.compose(mView.bindToLifecycle()).
                    subscribe(new TicketSubscriber<TicketResult<PushDataSuccess>>() {
                        @Override
                        protected void onSuccess(TicketResult<PushDataSuccess> ticketResult) {
                            // Example: a result whose records are null leads to
                            // pushData_success(null, "实名认证成功"), so the success screen gets no
                            // image.
                            if (ticketResult.getData().getRecords() != null)
                                mView.pushData_success(ticketResult.getData().getRecords().getImageUrl(), ticketResult.getData().getRecords().getMessage());
                            else
                                mView.pushData_success(null, "实名认证成功");
                        }

                        @Override
                        protected void onFail(NetException e) {
                            // The view is checked before use, so a failure arriving with no view
                            // attached is dropped.
                            if (mView != null) {
                                mView.pushData_fail(e.getCode(), e.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {

                        }
                    });
        }
    }
}
