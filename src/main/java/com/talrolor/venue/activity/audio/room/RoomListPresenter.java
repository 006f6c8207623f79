/*
 * Fetches the index data through the model, shows loading first, and hands the outcome to the
 * view. The network subscription is bound to the activity's lifecycle.
 */
package com.talrolor.venue.activity.audio.room;

import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.talrolor.venue.activity.audio.bean.AudioIndexBean;

public class RoomListPresenter extends RoomListContract.Presenter {
    @Override
    void getIndexData(String id) {
        // Every view call is null-checked, because the presenter may run without an attached view.
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            // The cast to RoomLisActivity provides bindToLifecycle, which ends the request along
            // with the activity.
            mModel.getIndexData(id)
                    .compose(((RoomLisActivity) mView).bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<AudioIndexBean>>() {
                        @Override
                        protected void onSuccess(TicketResult<AudioIndexBean> bean) {
                            if (mView != null) {
                                // The view gets the records nested inside the result's data, not
                                // the outer data object.
                                mView.getIndexData(bean.getData().getRecords());
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                // RoomLisActivity turns this into its failed-state view, not a
                                // toast.
                                mView.toastShort(e.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {
                            if (mView != null) {
                                // hideLoading has an empty body in RoomLisActivity, so the status
                                // view keeps whatever state success or failure set.
                                mView.hideLoading();
                            }
                        }
                    });
        }
    }
}
