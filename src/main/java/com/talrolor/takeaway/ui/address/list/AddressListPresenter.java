/*
 * Runs the three address requests for AddressListActivity and routes each outcome to the matching
 * view callback. Each request first shows a loading indicator, binds to the view's lifecycle, then
 * reports success or failure. Hiding the indicator is left to the view's callbacks, except that
 * update also calls hideLoading in onFinish, which the activity leaves empty.
 */
package com.talrolor.takeaway.ui.address.list;

import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.talrolor.takeaway.bean.SetAddressBody;
import com.talrolor.takeaway.bean.address.AddressListBean;

public class AddressListPresenter extends AddressListContract.Presenter {
    @Override
    void takeaway_address_list(String id, String restaurantId) {
        if (mView != null) {
            // The view decides between a full-page loading state and a dialog, depending on
            // whether a list was already shown.
            mView.showLoading();
        }
        if (mModel != null) {
            // bindToLifecycle stops delivery once the view's lifecycle ends. It is called on mView
            // without the null check used above.
            mModel.takeaway_address_list(id, restaurantId).compose(mView.bindToLifecycle()).subscribe(new TicketSubscriber<TicketResult<AddressListBean>>() {
                @Override
                protected void onSuccess(TicketResult<AddressListBean> ticketResult) {
                    if (ticketResult.getData() != null) {
                        // The payload is read from getRecords and cast to AddressListBean before
                        // being handed to the view.
                        mView.takeaway_address_list((AddressListBean) ticketResult.getData().getRecords());
                    } else {
                        // A response with no data is treated like a failure: the empty message
                        // sends the activity to its failed state.
                        mView.toastShort("");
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

    @Override
    void delete_address(String id) {
        if (mView != null) {
            // Delete shows the dialog directly instead of showLoading, so the existing list stays
            // visible behind it.
            mView.showLoadDialog();
        }
        if (mModel != null) {
            mModel.delete_address(id).compose(mView.bindToLifecycle()).subscribe(new TicketSubscriber<TicketResult>() {
                @Override
                protected void onSuccess(TicketResult ticketResult) {
                    // The activity's success handler hides the dialog and removes the stored row
                    // itself.
                    mView.delete_address_success();
                }

                @Override
                protected void onFail(NetException e) {
                    if (mView != null) {
                        mView.delete_address_fail(e.getMessage());
                    }
                }

                @Override
                protected void onFinish() {

                }
            });
        }
    }

    @Override
    void update_address(SetAddressBody body) {
        if (mView != null) {
            // For updates, showLoading shows a dialog because a list is already on screen when a
            // default toggle can happen.
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.update_address(body).compose(mView.bindToLifecycle()).subscribe(new TicketSubscriber<TicketResult>() {
                @Override
                protected void onSuccess(TicketResult ticketResult) {
                    if (mView != null) {
                        mView.update_address_success();
                    }
                }

                @Override
                protected void onFail(NetException e) {
                    if (mView != null) {
                        mView.update_address_fail(e.getMessage());
                    }
                }

                @Override
                protected void onFinish() {
                    // Runs after success or failure; the activity's hideLoading is empty, and the
                    // dialog is hidden in update_address_success and update_address_fail.
                    if (mView != null) {
                        mView.hideLoading();
                    }
                }
            });
        }
    }
}
