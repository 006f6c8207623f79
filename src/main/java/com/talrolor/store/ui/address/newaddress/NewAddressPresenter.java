/*
 * Runs each request the view asks for through NewAddressModel and reports back. Every method shows
 * a loader, binds the request to the view's lifecycle and subscribes with a TicketSubscriber.
 * Success forwards the result to the matching view callback, failure toasts the error message, and
 * onFinish hides the loader. The three region calls differ only in their arguments, and all three
 * pass the records of the payload on to the view.
 */
package com.talrolor.store.ui.address.newaddress;

import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.talrolor.store.ui.address.bean.AddressBean;
import com.talrolor.store.ui.address.bean.SaveAddressBean;
import com.talrolor.store.ui.address.bean.SaveAddressEntity;

import java.util.List;

/**
 *@Description: 新建地址
 */
public class NewAddressPresenter extends NewAddressContract.Presenter {

    private String TAG = "NewAddressPresenter";

    /**
     * Level-1 lookup, keyed by the province id and the picked item's id.
     */
    @Override
    void provinces(int regionId, int id) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.provinces(regionId, id).compose(mView.bindToLifecycle()).subscribe(new TicketSubscriber<TicketResult<List<AddressBean>>>() {
                @Override
                protected void onSuccess(TicketResult<List<AddressBean>> data) {
                    if (mView != null) {
                        // A null or empty records list is passed through unchanged, and the
                        // activity treats it as the last level.
                        mView.provinces(data.getData().getRecords());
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

    @Override
    void saveAddress(SaveAddressEntity saveAddressEntity) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            // The returned SaveAddressBean is not read; success alone triggers the view's
            // saveAddress, which closes the screen.
            mModel.saveAddress(saveAddressEntity).compose(mView.bindToLifecycle()).subscribe(new TicketSubscriber<TicketResult<SaveAddressBean>>() {
                @Override
                protected void onSuccess(TicketResult<SaveAddressBean> data) {
                    if (mView != null) {
                        mView.saveAddress();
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

    @Override
    void upDateAddress(SaveAddressEntity entity) {
        if (mView != null) {
            mView.showLoadDialog();
        }
        if (mModel != null) {
            // The view's upDateAddress posts the entity it already holds, so nothing from the
            // response is needed.
            mModel.upDateAddress(entity).compose(mView.bindToLifecycle()).subscribe(new TicketSubscriber<TicketResult>() {
                @Override
                protected void onSuccess(TicketResult data) {
                    if (mView != null) {
                        mView.upDateAddress();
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

    /**
     * Top-level lookup, used when the region field is tapped and when the dialog asks again
     * without a positive region id.
     */
    @Override
    void provinces() {
        if (mView != null) {
            mView.showLoadDialog();
        }
        if (mModel != null) {
            mModel.provinces().compose(mView.bindToLifecycle()).subscribe(new TicketSubscriber<TicketResult<List<AddressBean>>>() {
                @Override
                protected void onSuccess(TicketResult<List<AddressBean>> data) {
                    if (mView != null) {
                        mView.provinces(data.getData().getRecords());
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


    /**
     * Child lookup by region id, used for level-0 picks and for dialog requests that carry a
     * positive region id.
     */
    @Override
    void provinces(int regionId) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.provinces(regionId).compose(mView.bindToLifecycle()).subscribe(new TicketSubscriber<TicketResult<List<AddressBean>>>() {
                @Override
                protected void onSuccess(TicketResult<List<AddressBean>> data) {
                    if (mView != null) {
                        mView.provinces(data.getData().getRecords());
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
