/*
 * Loads key cards for KeyCardFragment: it shows loading, subscribes to the model's request bound
 * to the fragment's lifecycle, and passes the records to the view. On failure it shows the error
 * message and passes an empty list, so the fragment still ends its refresh and shows the empty
 * state. hideLoading runs after either outcome.
 */
package com.talrolor.card.ui.kekailock.door;

import com.talrolor.card.bean.KeyCardBean;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;

import java.util.ArrayList;
import java.util.List;

public class KeyCardPresenter extends KeyCardContract.Presenter {
    @Override
    void keyCardsList() {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
                    mModel.keyCardsList()
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<List<KeyCardBean>>>() {


                                @Override
                                protected void onSuccess(TicketResult<List<KeyCardBean>> result) {
                                    if (mView != null) {
                                        // Passes only the records of the result's data to the
                                        // view.
                                        mView
                                                .keyCardsList(result.getData().getRecords());
                                    }
                                }

                                @Override
                                protected void onFail(NetException e) {
                                    if (mView != null) {
                                        mView.toastShort(e.getMessage());
                                        // An empty list, not null, is passed so keyCardsList takes
                                        // its empty-state branch and stops a running refresh.
                                        mView.keyCardsList(new ArrayList<KeyCardBean>());
                                    }
                                }

                                @Override
                                protected void onFinish() {
                                    // Runs after success or failure.
                                    if (mView != null) {
                                        mView.hideLoading();
                                    }
                                }
                            });
        }
    }
}
