/*
 * Requests hot search tags from the model and delivers them to SearchFragment, binding the stream
 * to the fragment's lifecycle through bindToLifecycle.
 */
package com.talrolor.takeaway.ui.search.list.main;

import com.talrolor.library.model.BaseEntity;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;

import java.util.List;

public class SearchPresenter extends SearchContract.Presenter {

    @Override
    void getHotTabs() {
        // Does nothing when no model is attached, so no request starts and no callback fires.
        if (mModel != null) {
            mModel.getHotTabs()
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<List<BaseEntity>>>() {

                        @Override
                        protected void onSuccess(TicketResult<List<BaseEntity>> result) {
                            // The records of the response payload reach the view through an
                            // unchecked raw List cast to its BaseEntity list.
                            if (mView != null) {
                                mView.getHotTabs((List) result.getData().getRecords());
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
                            // Each callback checks mView for null before it touches the view.
                            if (mView != null) {
                                mView.hideLoading();
                            }
                        }
                    });
        }
    }

}
