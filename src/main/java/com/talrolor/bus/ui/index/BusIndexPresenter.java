/*
 * Loads the tab list for BusIndexActivity. It shows loading, subscribes to the model's Flowable
 * bound to the activity's lifecycle, and passes the records of a successful result to the view or
 * a failure message to toastShort. hideLoading is called in onFinish.
 */
package com.talrolor.bus.ui.index;

import com.talrolor.bus.bean.BusTabBean;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;

import java.util.List;

public class BusIndexPresenter extends BusIndexContract.Presenter {

    @Override
    void getTabList(String id) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            // Nothing is requested when the model is absent. bindToLifecycle ends the subscription
            // along with the activity, so callbacks stop once it is gone.
            mModel.getTabList(id)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<List<BusTabBean>>>() {
                        @Override
                        protected void onSuccess(TicketResult<List<BusTabBean>> result) {
                            if (mView != null) {
                                // Passes getData().getRecords(), so the view receives the bare
                                // record list rather than the result wrapper, and a null list
                                // reaches the view's own null check.
                                mView.getTabList(result.getData().getRecords());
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
