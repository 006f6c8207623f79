/*
 * Loads the agreement data for HomeActivity. It shows the load dialog, subscribes to the model's
 * request bound to the activity lifecycle, and passes the records to the view or a message to
 * toastShort. onFinish hides the dialog again.
 */
package face.home;

import com.talrolor.idl.model.IndexBean;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;

public class HomePresenter extends HomeContract.Presenter {
    @Override
    void get_identity_url() {
        if (null != mView) {
            mView.showLoadDialog();
        }
        if (null != mModel) {
            // bindToLifecycle ends the subscription with the activity, and it requires mView to be
            // a HomeActivity.
            mModel.get_identity_url()
                    .compose(((HomeActivity)mView).bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<IndexBean>>() {
                        @Override
                        protected void onSuccess(TicketResult<IndexBean> result) {
                            // Null data leads to toastShort with an empty string, which
                            // HomeActivity's empty toastShort ignores.
                            if (null != result.getData()) {
                                mView.get_identity_url(result.getData().getRecords());
                            } else {
                                mView.toastShort("");
                            }

                        }

                        @Override
                        protected void onFail(NetException netException) {
                            if (null != mView) {
                                // The error text goes to toastShort, which shows nothing in
                                // HomeActivity.
                                mView.toastShort(netException.getMessage());

                            }
                        }

                        @Override
                        protected void onFinish() {
                            // Hides the dialog that was shown before the request.
                            mView.hideLoadDialog();
                        }
                    });
        }

    }
}
