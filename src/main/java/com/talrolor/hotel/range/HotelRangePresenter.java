/*
 * Loads a voucher's range and hands the result to the activity. It asks the model for the
 * Flowable, binds the subscription to the view's lifecycle and subscribes with a TicketSubscriber.
 * That subscriber forwards success, failure and finish to the view. Every callback checks mView
 * first, because the view can go away while the request is still running.
 */
package com.talrolor.hotel.range;

import com.talrolor.hotel.bean.HotelRangeBean;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;

public class HotelRangePresenter extends HotelRangeContract.Presenter {
    @Override
    void range(String voucherId) {
        if (mView != null) {
            mView.showLoading();
        }

        if (mModel != null) {
            // bindToLifecycle ties the subscription to the view's lifecycle; without a model, no
            // request is made and hideLoading is never called.
            mModel.range(voucherId).compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<HotelRangeBean>>() {
                        @Override
                        protected void onSuccess(TicketResult<HotelRangeBean> result) {
                            if (mView != null) {
                                // Unwraps the payload as getData().getRecords() before handing it
                                // to the view.
                                mView.range(result.getData().getRecords());
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                // Passes both message and code, since the activity closes itself
                                // for code 4301.
                                mView.rangeFail(e.getMessage(),e.getCode());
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
