/*
 * Runs the range request for a coupon id and routes the outcome to the view. Success passes the
 * unwrapped bean to range, failure passes the error message to toastShort, and hideLoading runs on
 * finish. Each callback checks mView for null first, and the request is tied to the activity's
 * lifecycle through bindToLifecycle.
 */
package com.talrolor.coupon.ui.range;

import com.talrolor.coupon.bean.UseRangeBean;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;

public class UseRangePresenter extends UseRangeContract.Presenter {

    @Override
    void range(String couponId) {
        if (null != mView) {
            mView.showLoading();
        }
        if (null != mModel) {
            mModel.range(couponId)
                    .compose(((UseRangeActivity) mView).bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<UseRangeBean>>() {
                        @Override
                        protected void onSuccess(TicketResult<UseRangeBean> result) {
                            if (null != mView) {
                                // The payload is unwrapped twice: getRecords on the result's data
                                // is the bean the view renders.
                                mView.range(result.getData().getRecords());
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (null != mView) {
                                mView.toastShort(e.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {
                            if (null != mView) {
                                mView.hideLoading();
                            }
                        }
                    });
        }
    }

}
