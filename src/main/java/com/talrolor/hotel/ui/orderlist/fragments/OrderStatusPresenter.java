/*
 * Runs the list and order-action requests for one status page and routes the results to the
 * fragment. A page 1 result goes to refreshData and later pages go to loadMoreData, with the
 * loading layout shown only on the first load. Cancel and delete show the loading dialog, report
 * success or error, and hide the dialog in onFinish. Every request is bound to the fragment's
 * lifecycle. The view is cast to OrderStatusFragment for calls the contract view lacks.
 */
package com.talrolor.hotel.ui.orderlist.fragments;

import android.content.Context;

import com.talrolor.hotel.bean.OrderBaseBean;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;

import java.util.List;

public class OrderStatusPresenter extends OrderStatusContract.Presenter {

    @Override
    void getRecycleViewDivider(Context context) {

    }

    /**
     * isFirst shows the loading layout and switches to content when page 1 returned rows, or to
     * the failed layout when the first load fails; an empty page shows the empty layout.
     */
    private void get_orderList(final int page, final int state, final boolean isFirst) {
        // Reset on every request.
        dataSize = 0;
        // Only the first load replaces the page with the loading layout; refreshes and
        // more-loading use the pull indicators.
        if (isFirst) {
            mView.showLoadSir();
        }
        mModel.get_orderList(page, state).compose(((OrderStatusFragment) mView).<Result<List<OrderBaseBean>>>bindToLifecycle()).subscribe(new MySubscriber<Result<List<OrderBaseBean>>>() {
            @Override
            protected void onSuccess(Result<List<OrderBaseBean>> result) {
                if (page == 1) {
                    // Counts the raw rows from the server so onFinish can tell whether page 1
                    // brought any; later pages leave it at 0.
                    dataSize = result.getData().size();
                    ((OrderStatusFragment) mView).refreshData(result.getData());
                } else {
                    ((OrderStatusFragment) mView).loadMoreData(result.getData());
                }
            }

            @Override
            protected void onFail(NetError error) {
                mView.toastShort(error.getMessage());
                // A failed first load shows the failed layout. Failed refreshes or later pages
                // only show the message and keep the current list.
                if (isFirst) {
                    mView.showLoadFailed();
                }
            }

            @Override
            protected void onFinish() {
                // Example: a first load returning 5 rows switches to content. A first load
                // returning 0 rows leaves the empty layout that refreshData chose.
                if (isFirst && dataSize > 0) {
                    mView.showLoadSuccess();
                }
            }
        });

    }

    /**
     * Row count of the latest page 1 result, read in onFinish.
     */
    int dataSize;

    /**
     * Entry point for the first load of a status, always from page 1.
     */
    @Override
    void initData(int status) {
        get_orderList(1, status, true);
    }

    @Override
    void getData(int page, int status) {
        get_orderList(page, status, false);
    }


    /**
     * Action requests use the loading dialog instead of the layout states, and on success
     * operateSuccess reloads the list.
     */
    @Override
    void put_cancelOrder(String orderCode) {
        mView.showLoading();
        mModel.put_cancelOrder(orderCode).compose(((OrderStatusFragment) mView).<Result>bindToLifecycle()).subscribe(new MySubscriber<Result>() {
            @Override
            protected void onSuccess(Result result) {
                mView.operateSuccess(result.getMsg());
            }

            @Override
            protected void onFail(NetError error) {
                mView.operateError(error.getMessage());
            }

            @Override
            protected void onFinish() {
                mView.hideLoading();
            }
        });
    }

    @Override
    void put_deleteOrder(String orderCode) {
        mView.showLoading();
        mModel.put_deleteOrder(orderCode).compose(((OrderStatusFragment) mView).<Result>bindToLifecycle()).subscribe(new MySubscriber<Result>() {
            @Override
            protected void onSuccess(Result result) {
                mView.operateSuccess(result.getMsg());
            }

            @Override
            protected void onFail(NetError error) {
                mView.operateError(error.getMessage());
            }

            @Override
            protected void onFinish() {
                mView.hideLoading();
            }
        });
    }
}
