/*
 * Runs the tab request for the order list. It subscribes to the model's Flowable, tied to the
 * activity's lifecycle, and routes the outcome back to the view. Success passes the records to
 * getTabs, a failure passes the error message to toastShort, and onFinish calls hideLoading.
 */
package com.talrolor.takeaway.ui.orders.list;

import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.talrolor.takeaway.bean.OrderTabBean;

import java.util.List;

public class OrderListPresenter extends OrderListContract.Presenter {
    @Override
    void get_tab() {
        // Without a model no request is made, and the view gets no callback at all.
        if (mModel != null) {
            // bindToLifecycle ends the subscription along with the activity's lifecycle.
            mModel.get_tab().compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<List<OrderTabBean>>>() {
                        @Override
                        protected void onSuccess(TicketResult<List<OrderTabBean>> listTicketResult) {
                            // Each callback runs asynchronously, so each one checks mView before
                            // using it.
                            if (mView != null) {
                                mView.getTabs(listTicketResult.getData().getRecords());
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
                            if (mView != null) {
                                mView.hideLoading();
                            }
                        }

                    });
        }
    }
}
