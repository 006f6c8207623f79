/*
 * Requests one page of tickets from the model and binds the stream to the view's lifecycle. It
 * then routes the outcome to the view. Results for page 1 replace the list, while any other page
 * is appended. Failures go to the view's toastShort, and onFinish calls hideLoading.
 */
package com.talrolor.bus.ui.parkbus.ticket.invalid;

import com.talrolor.bus.bean.ParkBusTicketBean;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;

import java.util.List;

public class InvalidTicketPresenter extends InvalidTicketContract.Presenter {

    @Override
    void getTicketPocketList(int page) {
        // With no model attached, no request is made and the view gets none of the callbacks
        // below.
        if (mModel != null){
            mModel.getTicketPocketList(page)
                    .compose(mView.<TicketResult<List<ParkBusTicketBean>>>bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<List<ParkBusTicketBean>>>() {
                        @Override
                        protected void onSuccess(TicketResult<List<ParkBusTicketBean>> data) {
                            if (mView != null){
                                // Page 1 is used by both the first load and pull-to-refresh, so
                                // those results replace the list; a request for page 3, for
                                // example, takes the load-more branch and is appended. The records
                                // come from the paged body wrapped in the result.
                                if (page == 1)
                                    mView.getTicketPocketList(data.getData().getRecords());
                                else mView.getTicketPocketListLoadMore(data.getData().getRecords());
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null){
                                // In InvalidTicketsActivity, toastShort also stops both refresh
                                // indicators and shows the failed state, so this one call covers
                                // the whole error path.
                                mView.toastShort(e.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {
                            if (mView != null){
                                mView.hideLoading();
                            }
                        }
                    });
        }
    }

}
