/*
 * Loads order pages from the model and routes each result to the fragment. A request for
 * ApiConfig.pageStart goes to refreshData; any other page goes to loadMoreData. initData shows the
 * LoadSir state before loading the first page, but getData on its own does not. Failures go to
 * toastShort, and the subscriber's onFinish calls hideLoading.
 */
package com.talrolor.ticket.ui.order.list.fragment;

import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.talrolor.ticket.api.ApiConfig;
import com.talrolor.ticket.bean.OrderBaseBean;

import java.util.List;

public class OrderStatusPresenter extends OrderStatusContract.Presenter {
    /**
     * Size of the most recently received page, set on each success.
     */
    int dataSize = 0;


    @Override
    void getData(final int page, String status) {
        // Only first-page requests call showLoadSuccess; load-more requests leave that view state
        // alone.
        if (mView != null && page == ApiConfig.pageStart) {
            mView.showLoadSuccess();
        }
        // Nothing is requested while mModel is null. The lifecycle binding casts mView, so the
        // view must be an OrderStatusFragment.
        if (mModel != null)
            mModel.get_orderList(page, status)
                    .compose(((OrderStatusFragment) mView).bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<List<OrderBaseBean>>>() {
                        @Override
                        protected void onSuccess(TicketResult<List<OrderBaseBean>> t) {
                            // The records list is used without a null check for both dataSize and
                            // the view calls.
                            List<OrderBaseBean> list = t.getData().getRecords();
                            dataSize = list.size();
                            if (page == ApiConfig.pageStart) {
                                if (mView != null)
                                    ((OrderStatusFragment) mView).refreshData(list);
                            } else {
                                if (mView != null)
                                    ((OrderStatusFragment) mView).loadMoreData(list);
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) mView.toastShort(e.getMessage());
                        }

                        @Override
                        protected void onFinish() {
                            if (mView != null) {
                                mView.hideLoading();
                            }
                        }
                    });
    }

    @Override
    void initData(String status) {
        if (mView != null)
            mView.showLoadSir();
        getData(ApiConfig.pageStart, status);
    }

    @Override
    void putCancelOrder(int id, int position) {
    }

    @Override
    void putDeleteOrder(int id, int pos, int position) {
    }

}
