/*
 * Runs one coupon-page request and routes the result by the page number it was given: page 1 goes
 * to the view's couponList and any other page to couponListMore, each receiving
 * getData().getRecords(). A failure passes only the exception message to toastShort, and
 * hideLoading runs from onFinish. The request is bound to the activity's lifecycle through
 * bindToLifecycle.
 */
package com.talrolor.hotel.invalidity;

import com.talrolor.hotel.bean.HotelCouponListBean;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;

public class HotelInvalidityListPresenter extends HotelInvalidityListContract.Presenter {

    @Override
    void couponList(int page, long timestamp) {
        // mView and mModel are checked for null before each use, including inside the callbacks
        // that run after the request completes.
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            // The cast needs mView to be the activity itself; any other View implementation would
            // throw ClassCastException here.
            mModel.couponList(page,timestamp)
                    .compose(((HotelInvalidityListActivity) mView).bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<HotelCouponListBean>>() {
                        @Override
                        protected void onSuccess(TicketResult<HotelCouponListBean> data) {
                            if (mView != null) {
                                if (page == 1) {
                                    mView.couponList(data.getData().getRecords());
                                } else {
                                    mView.couponListMore(data.getData().getRecords());
                                }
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
