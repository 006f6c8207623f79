/*
 * Loads the order types for OrderMainActivity. orderTypes shows loading, subscribes to the model's
 * Flowable bound to the activity lifecycle, hands the unwrapped records to the view on success,
 * toasts the error message on failure and hides loading in onFinish.
 */
package com.talrolor.venue.activity.order.list;

import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.talrolor.order.bean.OrderTypeEntity;

import java.util.List;

public class OrderPresenter extends OrderContract.Presenter {

    @Override
    void orderTypes() {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            // The cast to OrderMainActivity gives access to bindToLifecycle, which is why the view
            // must be that activity and not just any OrderContract.View.
            mModel.orderTypes()
                    .compose(((OrderMainActivity) mView).bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<List<OrderTypeEntity>>>() {
                        @Override
                        protected void onSuccess(TicketResult<List<OrderTypeEntity>> result) {
                            if (mView != null) {
                                mView.orderTypes(result.getData().getRecords());
                            }
                        }

                        @Override
                        protected void onFail(NetException ex) {
                            if (mView != null) {
                                mView.toastShort(ex.getMessage());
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
