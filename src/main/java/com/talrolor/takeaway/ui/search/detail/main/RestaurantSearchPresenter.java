/*
 * Runs the hot tag request and passes its outcome to the fragment. The stream is bound to the
 * view's lifecycle, and each callback checks that mView is still set. On success only the records
 * inside the result's data are handed on; a failure's message goes to toastShort, and hideLoading
 * runs in onFinish.
 */
package com.talrolor.takeaway.ui.search.detail.main;

import com.talrolor.library.model.BaseEntity;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;

import java.util.List;

public class RestaurantSearchPresenter extends RestaurantSearchContract.Presenter {

    @Override
    void getRestaurantHotTabs(String ticket) {
        // Without a model no request is made, and the view receives no callback.
        if (mModel != null) {
            mModel.getRestaurantHotTabs(ticket).compose(mView.bindToLifecycle()).subscribe(new TicketSubscriber<TicketResult<List<BaseEntity>>>() {
                @Override
                protected void onSuccess(TicketResult<List<BaseEntity>> listTicketResult) {
                    if (mView != null) {
                        mView .getRestaurantHotTabs(listTicketResult.getData().getRecords());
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
