/*
 * Runs one page request through the model, bound to the view's lifecycle with bindToLifecycle, and
 * hands the records to the view. Page 1 goes to couponList and every other page to couponListMore.
 * Failures go to toastShort, and hideLoading runs in onFinish.
 */
package com.talrolor.coupon.ui.invalidity;

import com.talrolor.coupon.bean.CouponListBean;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;

public class InvalidityListPresenter extends InvalidityListContract.Presenter {

    @Override
     void couponList(int page,long timestamp) {
        if (mView != null){
            mView.showLoading();
        }
        if (mModel != null){
            mModel.couponList(page,timestamp).compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<CouponListBean>>() {
                        @Override
                        protected void onSuccess(TicketResult<CouponListBean> data) {
                            if (mView != null){
                                // The page argument decides the callback, not the activity's
                                // counter, so a refresh has to pass 1 to replace the list rather
                                // than append to it.
                                if(page==1) {
                                    mView.couponList(data.getData().getRecords());
                                }else{
                                    mView.couponListMore(data.getData().getRecords());
                                }
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null){
                                mView.toastShort(e.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {
                            if (mView != null){
                                mView.hideLoading();
                            }
                        }
                    });
        }
    }
}
