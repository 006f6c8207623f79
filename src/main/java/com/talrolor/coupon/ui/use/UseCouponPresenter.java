/*
 * Runs the coupon-list request: it shows loading, subscribes to the model's Flowable bound to the
 * view's lifecycle, and routes the outcome back to the view. Success hands the records to
 * couponList, failure passes the error message to toastShort, and hideLoading runs in onFinish.
 */
package com.talrolor.coupon.ui.use;

import com.talrolor.coupon.bean.CouponUseBean;
import com.talrolor.coupon.bean.UseCouponPostBean;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;

import java.util.List;

public class UseCouponPresenter extends UseCouponContract.Presenter {
    @Override
    void couponList(UseCouponPostBean postBean) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            // bindToLifecycle ties the subscription to the activity, so results stop being
            // delivered once it is torn down.
            mModel.couponList(postBean).compose(mView.bindToLifecycle()).subscribe(
                    new TicketSubscriber<TicketResult<List<CouponUseBean>>>() {
                        @Override
                        protected void onSuccess(TicketResult<List<CouponUseBean>> result) {
                            if (mView != null) {
                                mView.couponList(result.getData().getRecords());
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                // In the activity, toastShort also switches to the load-failed
                                // status before showing the message.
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
