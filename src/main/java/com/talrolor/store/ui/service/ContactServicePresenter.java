/*
 * Runs the two customer-service requests for the view. Each one shows loading and subscribes to
 * the model's stream bound to the activity's lifecycle. On success it passes the unwrapped entity
 * to the matching view callback, on failure it forwards the error message, and when finished it
 * hides loading. Every view call is guarded by a null check on mView, and nothing is requested
 * when mModel is null.
 */
package com.talrolor.store.ui.service;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.talrolor.store.bean.CustomerServicesEntity;
import com.talrolor.store.bean.CustomerServicesOldEntity;

public class ContactServicePresenter extends ContactServiceContract.Presenter {

    @Override
    void customerServices(String supplier_id) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            // bindToLifecycle ties the subscription to the activity's lifecycle so results stop
            // being delivered once it ends; the cast relies on the view being that activity.
            mModel.customerServices(supplier_id)
                    .compose(((ContactServiceActivity) mView).<TicketResult<CustomerServicesEntity>>bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<CustomerServicesEntity>>() {
                        @Override
                        protected void onSuccess(TicketResult<CustomerServicesEntity> customerServicesEntityTicketResult) {
                            if (mView != null) {
                                // The newer response nests the entity one level deeper: getData()
                                // returns a wrapper whose getRecords() is the
                                // CustomerServicesEntity.
                                mView.customerServices(customerServicesEntityTicketResult.getData().getRecords());
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                // TicketSubscriber reports failures as NetException, while the
                                // older path's MySubscriber uses NetError; both forward only the
                                // message.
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

    @Override
    void customerServiceOld(String supplier_id) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.customerServicesOld(supplier_id)
                    .compose(((ContactServiceActivity) mView).<Result<CustomerServicesOldEntity>>bindToLifecycle())
                    .subscribe(new MySubscriber<Result<CustomerServicesOldEntity>>() {
                        @Override
                        protected void onSuccess(Result<CustomerServicesOldEntity> customerServicesOldEntityResult) {
                            if (mView != null) {
                                // The older response carries the entity directly in getData().
                                mView.customerServicesOld(customerServicesOldEntityResult.getData());
                            }
                        }

                        @Override
                        protected void onFail(NetError error) {
                            if (mView != null) {
                                mView.toastShort(error.getMessage());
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
