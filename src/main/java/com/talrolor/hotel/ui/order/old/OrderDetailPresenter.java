/*
 * Drives the old order-detail screen. Each method puts the view into a loading state, subscribes
 * to the matching model Flowable bound to the activity's lifecycle, and passes the data or error
 * message back to the view. mView and mModel come from the base presenter, and each callback
 * checks mView again because the view can be detached before the response arrives. Every stream
 * casts mView to OrderDetailActivity, so the presenter only works with that activity as its view.
 */
package com.talrolor.hotel.ui.order.old;

import com.talrolor.hotel.bean.HotelPriceInfoBean;
import com.talrolor.hotel.ui.order.old.bean.OldOrderDetailBean;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.talrolor.ticket.bean.ActivityBaseBean;

import java.util.List;

public class OrderDetailPresenter extends OrderDetailContract.Presenter {

    @Override
    void get_details(String orderId) {
        if (mView != null) {
            // This uses the full-page loading state, not showLoading. onFinish below does nothing,
            // so leaving that state is up to the view's get_details and get_details_fail.
            mView.showLoadSir();
        }
        if (mModel != null) {
            // bindToLifecycle from the activity is composed in, so the subscription follows the
            // activity's lifecycle instead of outliving it.
            mModel.get_details(orderId).compose(((OrderDetailActivity) mView).bindToLifecycle()).subscribe(new MySubscriber<Result<OldOrderDetailBean>>() {
                @Override
                protected void onSuccess(Result<OldOrderDetailBean> bean) {
                    if (mView != null) {
                        // getData is forwarded exactly as received, so the view must cope with
                        // whatever the response body holds, including null.
                        mView.get_details(bean.getData());
                    }
                }

                @Override
                protected void onFail(NetError error) {
                    if (mView != null) {
                        mView.get_details_fail(error.getMessage());
                    }
                }

                @Override
                protected void onFinish() {
                }
            });
        }
    }

    @Override
    void particulars(String orderId) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            // On success this calls particulars on the activity type itself, not through the
            // contract's view interface.
            mModel.particulars(orderId).compose(((OrderDetailActivity) mView).bindToLifecycle()).subscribe(new MySubscriber<Result<List<HotelPriceInfoBean>>>() {

                @Override
                protected void onSuccess(Result<List<HotelPriceInfoBean>> result) {
                    if (mView != null) {
                        ((OrderDetailActivity) mView).particulars(result.getData());
                    }
                }

                @Override
                protected void onFail(NetError error) {
                    if (mView != null) {
                        // A failed price lookup only shows a short toast, and the screen keeps
                        // whatever it was already showing.
                        mView.toastShort(error.getMessage());
                    }
                }

                @Override
                protected void onFinish() {
                    // Hides the indicator shown at the start of particulars.
                    if (mView != null) {
                        mView.hideLoading();
                    }
                }
            });
        }
    }

    @Override
    void put_cancelOrder(String orderId) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.put_cancelOrder(orderId).compose(((OrderDetailActivity) mView).bindToLifecycle()).subscribe(new MySubscriber<Result>() {
                @Override
                protected void onSuccess(Result result) {
                    if (mView != null) {
                        // Only success is signalled; the body of the Result is ignored.
                        mView.put_cancelOrder();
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
                    if (mView != null) {
                        mView.hideLoading();
                    }
                }
            });
        }
    }

    @Override
    void put_deleteOrder(String orderId) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.put_deleteOrder(orderId).compose(((OrderDetailActivity) mView).bindToLifecycle()).subscribe(new MySubscriber<Result>() {
                @Override
                protected void onSuccess(Result result) {
                    if (mView != null) {
                        // As with cancel, the view is told only that deletion succeeded.
                        mView.put_deleteOrder();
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
                    if (mView != null) {
                        mView.hideLoading();
                    }
                }
            });
        }
    }

    /**
     * Fetches the activity list without showing any loading state, unlike the other calls.
     */
    @Override
    void getIndexData() {
        if (mModel != null) {
            mModel.getIndexData().compose(((OrderDetailActivity) mView).bindToLifecycle()).subscribe(new TicketSubscriber<TicketResult<List<ActivityBaseBean>>>() {
                @Override
                protected void onSuccess(TicketResult<List<ActivityBaseBean>> result) {
                    // When the data is null nothing is forwarded, so getRecords is only called on
                    // a present body.
                    if (result.getData() != null) {
                        ((OrderDetailActivity) mView).getIndexData(result.getData().getRecords());
                    }
                }

                // Failures are swallowed here, so the activity list simply stays as it was.
                @Override
                protected void onFail(NetException error) {

                }

                @Override
                protected void onFinish() {
                }
            });
        }
    }
}
