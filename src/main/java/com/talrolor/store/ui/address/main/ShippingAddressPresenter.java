/*
 * Runs the shipping address requests for the activity. Each method shows a loading indicator
 * first, then subscribes to the model's Flowable bound to the activity lifecycle. On success it
 * calls the matching view method; on failure it toasts the error message. The list load uses the
 * page loading view. Set-default and delete use the load dialog instead, which is hidden on
 * failure and again on finish.
 */
package com.talrolor.store.ui.address.main;

import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.talrolor.store.ui.address.bean.AddressBean;

import io.reactivex.Flowable;

import java.util.List;

public class ShippingAddressPresenter extends ShippingAddressContract.Presenter {

    private String TAG = "ShippingAddressPresenter";

    @Override
    void address(int page) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            Flowable<TicketResult<List<AddressBean>>> flowable = mModel.mallAddress(page);
            // The cast requires mView to be ShippingAddressActivity. Binding to its lifecycle ties
            // this subscription to the activity.
            flowable.compose(((ShippingAddressActivity) mView).bindToLifecycle()).subscribe(
                new TicketSubscriber<TicketResult<List<AddressBean>>>() {
                    @Override
                    protected void onSuccess(TicketResult<List<AddressBean>> vo) {
                        // The payload's records are passed on, and mallAddress then chooses
                        // between the filled state and the empty state.
                        if (mView != null) {
                            ((ShippingAddressActivity) mView).mallAddress(vo.getData().getRecords());
                        }
                    }

                    @Override
                    protected void onFail(NetException e) {
                        if (mView != null) {
                            // A failure only toasts the message, so the list keeps whatever it
                            // showed before.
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
    void setDefaultAddress(int id) {
        if (mView != null) {
            // Uses the load dialog rather than showLoading, unlike the list load.
            mView.showLoadDialog();
        }
        if (mModel != null) {
            Flowable<TicketResult> flowable = mModel.setDefaultAddress(id);
            flowable.compose(((ShippingAddressActivity) mView).bindToLifecycle()).subscribe(
                new TicketSubscriber<TicketResult>() {
                    @Override
                    protected void onSuccess(TicketResult vo) {
                        if (mView != null) {
                            // Success hands over to the view, which starts a fresh list load with
                            // its own loading view.
                            mView.setDefaultAddress();
                        }
                    }

                    @Override
                    protected void onFail(NetException e) {
                        if (mView != null) {
                            mView.toastShort(e.getMessage());
                        }
                        mView.hideLoadDialog();
                    }

                    @Override
                    protected void onFinish() {
                        if (mView != null) {
                            mView.hideLoadDialog();
                        }
                    }
                });

        }
    }

    @Override
    void deleteAddress(int id) {
        if (mView != null) {
            mView.showLoadDialog();
        }
        if (mModel != null) {
            // The id comes from the confirm dialog, after the activity has stored it in deleteId.
            Flowable<TicketResult> flowable = mModel.deleteAddress(id);
            flowable.compose(((ShippingAddressActivity) mView).bindToLifecycle()).subscribe(
                new TicketSubscriber<TicketResult>() {
                    @Override
                    protected void onSuccess(TicketResult vo) {
                        if (mView != null) {
                            // Success hands over to the activity, which toasts, posts the delete
                            // event with the stored id and reloads the list.
                            mView.deleteAddress();
                        }
                    }

                    @Override
                    protected void onFail(NetException e) {
                        if (mView != null) {
                            mView.toastShort(e.getMessage());
                        }
                        mView.hideLoadDialog();
                    }

                    @Override
                    protected void onFinish() {
                        if (mView != null) {
                            mView.hideLoadDialog();
                        }
                    }
                });

        }
    }
}
