/*
 * Requests the tab list from the model and passes the result to the activity, reporting failures
 * through toastShort and calling hideLoading when the request ends.
 */
package com.talrolor.hotel.ui.order.list;

import com.talrolor.hotel.bean.HotelStatusBean;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;

import java.util.List;

public class OrderListPresenter extends OrderListContract.Presenter {
    @Override
    void get_tab() {
        // Without a model nothing is requested, so getTabs is never called.
        if (mModel != null) {
            // The stream is composed with the view's bindToLifecycle, tying the subscription to
            // the activity's lifecycle.
            mModel.get_tab()
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<List<HotelStatusBean>>>() {
                        @Override
                        protected void onSuccess(TicketResult<List<HotelStatusBean>> datas) {
                            if (mView != null) {
                                // Only the records list inside the result's data reaches the view.
                                // getTabs itself ignores a null or empty list.
                                mView.getTabs(datas.getData().getRecords());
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
