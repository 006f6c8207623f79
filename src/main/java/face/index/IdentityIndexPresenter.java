/*
 * Runs the identity data request and sends its outcome to the activity. It first shows the loading
 * state, then subscribes to the model's Flowable. Non-null data goes to get_identity_url, while
 * missing data or a network failure goes to toastShort.
 */
package face.index;

import com.talrolor.idl.model.IndexBean;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;

public class IdentityIndexPresenter extends IdentityIndexContract.Presenter {
    @Override
    void get_identity_url() {
        if (mView != null) {
            mView.showLoading();
        }

        if (mModel != null) {
            // bindToLifecycle ties the subscription to the activity's lifecycle, so results are
            // tied to the activity's lifetime.
            mModel.get_identity_url().compose(mView.bindToLifecycle()).subscribe(new TicketSubscriber<TicketResult<IndexBean>>() {

                @Override
                protected void onSuccess(TicketResult<IndexBean> result) {
                    if (result.getData() != null) {
                        // The records field of the result data is cast to a single IndexBean, so
                        // the response must carry one bean there.
                        mView.get_identity_url((IndexBean) result.getData().getRecords());
                    } else {
                        mView.toastShort("");
                    }
                }

                @Override
                protected void onFail(NetException e) {
                    if (mView != null) {
                        mView.toastShort(e.getMessage());
                    }
                }

                @Override
                protected void onFinish() {

                }
            });
        }
    }

}
