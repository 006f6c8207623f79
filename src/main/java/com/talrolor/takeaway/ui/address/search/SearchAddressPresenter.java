/*
 * Runs the two requests of the address search screen and sends their results to the activity. Each
 * request is composed with the view's bindToLifecycle before subscribing, and a TicketSubscriber
 * handles the result: onSuccess unwraps data.getData().getRecords() into the matching view
 * callback, onFail passes the error message to toastShort, and onFinish hides the loading dialog.
 * first_address_list opens that dialog itself, while vague_search_address relies on the activity
 * having opened it before the call.
 */
package com.talrolor.takeaway.ui.address.search;

import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.talrolor.takeaway.bean.address.AddressBaseBean;
import com.talrolor.takeaway.bean.address.AddressesEntity;

import java.util.List;

public class SearchAddressPresenter extends SearchAddressContract.Presenter {
    @Override
    void first_address_list(String takeout_area_id) {
        // The dialog opened here is closed in onFinish.
        if (null != mView)
            mView.showLoadDialog();
        if (null != mModel) {
            mModel.first_address_list(takeout_area_id)
                    .compose(mView.<TicketResult<List<AddressesEntity>>>bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<List<AddressesEntity>>>() {
                        @Override
                        protected void onSuccess(TicketResult<List<AddressesEntity>> data) {
                            // Only the records list of the response reaches the view.
                            if (null != mView)
                                mView.first_address_list(data.getData().getRecords());
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (null != mView)
                                mView.toastShort(e.getMessage());
                        }

                        @Override
                        protected void onFinish() {
                            if (null != mView)
                                mView.hideLoadDialog();
                        }
                    });
        }
    }

    @Override
    void vague_search_address(String takeout_area_id, String area_id, String keyword) {
        // This method opens no dialog; the activity shows one in onTextChanged before calling it.
        if (null != mModel) {
            mModel.vague_search_address(takeout_area_id, area_id, keyword)
                    .compose(mView.<TicketResult<List<AddressBaseBean>>>bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<List<AddressBaseBean>>>() {
                        @Override
                        protected void onSuccess(TicketResult<List<AddressBaseBean>> data) {
                            if (null != mView)
                                mView.vague_search_address(data.getData().getRecords());
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (null != mView)
                                mView.toastShort(e.getMessage());
                        }

                        @Override
                        protected void onFinish() {
                            // Closes the dialog that the activity opened in onTextChanged.
                            if (null != mView)
                                mView.hideLoadDialog();
                        }
                    });
        }
    }
}
