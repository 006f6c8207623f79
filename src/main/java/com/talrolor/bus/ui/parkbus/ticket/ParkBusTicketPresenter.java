/*
 * Runs the ticket-list request for one page and routes the records to the activity: page 1
 * replaces the list, and any other page is appended. Failures are reported through toastShort, and
 * hideLoading is called when the request finishes.
 */
package com.talrolor.bus.ui.parkbus.ticket;

import com.talrolor.bus.bean.ParkBusTicketBean;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;

import java.util.List;

public class ParkBusTicketPresenter extends ParkBusTicketContract.Presenter {

    @Override
    void getTicketPocketList(int page) {
        // Without a model, no request is made and no view callback fires.
        if (mModel != null) {
            // bindToLifecycle ties the subscription to the activity's lifecycle.
            mModel.getTicketPocketList(page)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<List<ParkBusTicketBean>>>() {
                        @Override
                        protected void onSuccess(TicketResult<List<ParkBusTicketBean>> listTicketResult) {
                            if (mView != null) {
                                // The page argument alone decides the callback. A refresh passes 1
                                // and replaces the list, while a load-more from page 2 passes 3
                                // and appends.
                                if (page == 1) {
                                    mView.getTicketPocketList(listTicketResult.getData().getRecords());
                                } else {
                                    mView.getTicketPocketListLoadMore(listTicketResult.getData().getRecords());
                                }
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
