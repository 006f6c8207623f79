/*
 * Runs the elevator-key request for one page and delivers the result to the fragment. The
 * subscription is tied to the view's lifecycle. On success the view gets the page's records along
 * with the requested page number; on failure it gets the error message through toastShort.
 */
package com.talrolor.card.ui.kekailock.elevator;

import com.talrolor.card.bean.ElevatorBean;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;

import java.util.List;

public class ElevatorListPresenter extends ElevatorListContract.Presenter {
    @Override
    void lekai_keys(final int page) {
        // Without a model, nothing is requested and the view gets no callback.
        if (mModel != null) {
            mModel.lekai_keys(page)
                    .compose(mView.<TicketResult<List<ElevatorBean>>>bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<List<ElevatorBean>>>() {
                        @Override
                        protected void onSuccess(TicketResult<List<ElevatorBean>> result) {
                            if (mView != null) {
                                // getData must not be null on success, or this throws.
                                mView.lekai_keys(result.getData().getRecords(), page);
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
