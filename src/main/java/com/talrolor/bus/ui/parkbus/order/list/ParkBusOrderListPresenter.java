/*
 * Loads the order tabs for PakBusOrderListActivity: it subscribes to the model's tab stream bound
 * to the activity's lifecycle, then forwards the records to getTabs or the error text to
 * toastShort. Each callback checks mView for null before using it, and onFinish hides the loader
 * after either outcome.
 */
package com.talrolor.bus.ui.parkbus.order.list;

import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.talrolor.order.bean.OrderTypeEntity;

import java.util.List;

public class ParkBusOrderListPresenter extends ParkBusOrderListContract.Presenter {
    @Override
    void get_tab() {
        if (mModel != null) {
            // The lifecycle binding casts mView before any null check, so a view must be attached
            // when get_tab is called.
            mModel.get_tab()
                    .compose((((PakBusOrderListActivity) mView).bindToLifecycle()))
                    .subscribe(new TicketSubscriber<TicketResult<List<OrderTypeEntity>>>() {


                        @Override
                        protected void onSuccess(TicketResult<List<OrderTypeEntity>> t) {
                            // The tabs are the records inside the result's data; a null data
                            // payload is not handled here.
                            if (mView != null) {
                                ((PakBusOrderListActivity) mView).getTabs(t.getData().getRecords());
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
