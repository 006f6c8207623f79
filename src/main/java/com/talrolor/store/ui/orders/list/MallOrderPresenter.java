/*
 * Loads the order types for the list screen in one request. It shows loading and subscribes to the
 * model's Flowable under the view's lifecycle transformer. On success it passes the records to the
 * view, on failure it toasts the message, and in onFinish it hides loading.
 */
package com.talrolor.store.ui.orders.list;

import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.talrolor.order.bean.OrderTypeEntity;

import java.util.List;

public class MallOrderPresenter extends MallOrderContract.Presenter {

    @Override
    void mallOrderTypes() {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.mallOrderTypes().compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<List<OrderTypeEntity>>>() {

                        @Override
                        protected void onSuccess(TicketResult<List<OrderTypeEntity>> ticketResult) {
                            if (mView != null) {
                                // The records list goes to the view as returned, and its order
                                // decides the tab order in the activity.
                                mView.mallOrderTypes(ticketResult.getData().getRecords());
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                // A failure leaves the view without types, so no pages or tabs are
                                // built.
                                mView.toastShort(e.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {
                            if (mView != null) {
                                mView.hideLoading();
                            }
                        }
                    });
        }
    }
}
