/*
 * Runs one key list request. It puts the view into its loading state, subscribes to the model's
 * Flowable, and sends either the response records to the view's getKeyList or the error message to
 * toastShort.
 */
package com.talrolor.bluetooth.ui.main;

import com.talrolor.bluetooth.bean.BluetoothBean;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;
import com.talrolor.library.ticket.net.TicketResult;

import java.util.List;

public class KeyListPresenter extends KeyListContract.Presenter {
    @Override
    void getKeyList() {
        // Each step is skipped while mView or mModel is null; with no model, the view is left in
        // its loading state.
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.getKeyList().subscribe(new MySubscriber<TicketResult<List<BluetoothBean>>>() {
                @Override
                protected void onSuccess(TicketResult<List<BluetoothBean>> t) {
                    if (mView != null) {
                        // The records are passed as a raw List, so their element type is not
                        // checked here.
                        mView.getKeyList((List) t.getData().getRecords());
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

                }
            });
        }
    }
}
