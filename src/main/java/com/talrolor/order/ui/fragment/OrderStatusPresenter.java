/*
 * Drives the order status screen. getData fetches a page and routes it to refreshData for page 1
 * or to loadMoreData otherwise. The cancel, delete and confirm-receipt calls show a loading
 * dialog, run the model request and report the server message or error to the view. Every request
 * is bound to the view's lifecycle through bindToLifecycle.
 */
package com.talrolor.order.ui.fragment;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;
import com.talrolor.order.bean.OrderBaseBean;

import java.util.List;

public class OrderStatusPresenter extends OrderStatusContract.Presenter {

    /**
     * Row count of the last successful list answer; it is kept between calls, so onFinish after a
     * failed request still sees the previous count.
     */
    int dataSize = 0;

    /**
     * page decides where the rows go: 1 replaces the list, anything higher appends. Example: the
     * fragment's onLoadmore with page 1 asks for 2, so the rows go to loadMoreData.
     */
    @Override
    void getData(final int page, int status) {
        if (mView != null) {
            mView.showLoadSuccess();
        }
        if (mModel != null) {
            mModel.get_orderList(page, status).compose(mView.bindToLifecycle()).subscribe(new MySubscriber<Result<List<OrderBaseBean>>>() {
                @Override
                protected void onSuccess(Result<List<OrderBaseBean>> result) {
                    dataSize = result.getData().size();
                    if (page == 1) {
                        if (mView != null)
                            mView.refreshData(result.getData());
                    } else {
                        if (mView != null)
                            mView.loadMoreData(result.getData());
                    }
                }

                @Override
                protected void onFail(NetError e) {
                    if (mView != null)
                        mView.toastShort(e.getMessage());
                }

                @Override
                protected void onFinish() {
                    if (mView != null && dataSize > 0) {
                        mView.showLoadSuccess();
                    }
                }
            });
        }
    }

    /**
     * First load of a tab: shows the LoadSir state, then fetches page 1, whose rows land in
     * refreshData.
     */
    @Override
    void initData(int status) {
        if (mView != null) {
            mView.showLoadSir();
        }
        getData(1, status);
    }

    /**
     * The dialog opened here is closed in onFinish; success reloads the list through
     * operateSuccess, and failure only toasts.
     */
    @Override
    void putCancelOrder(int categories, int order_Id) {
        mView.showLoading();
        mModel.putCancelOrder(categories, order_Id).compose(mView.bindToLifecycle()).subscribe(new MySubscriber<Result>() {
            @Override
            protected void onSuccess(Result result) {
                mView.operateSuccess(result.getMsg());
            }

            @Override
            protected void onFail(NetError e) {
                mView.operateError(e.getMessage());
            }

            @Override
            protected void onFinish() {
                mView.hideLoading();
            }
        });

    }

    /**
     * position is held by the callback and handed back to deleteSuccess, which removes that row
     * instead of reloading.
     */
    @Override
    void putDeleteOrder(int categories, int order_id, final int position) {
        mView.showLoading();
        mModel.putDeleteOrder(categories, order_id).compose(mView.bindToLifecycle()).subscribe(new MySubscriber<Result>() {
            @Override
            protected void onSuccess(Result result) {
                mView.deleteSuccess(result.getMsg(), position);
            }

            @Override
            protected void onFail(NetError e) {
                mView.operateError(e.getMessage());
            }

            @Override
            protected void onFinish() {
                mView.hideLoading();
            }
        });
    }

    /**
     * Confirm receipt reuses operateSuccess, so success reloads page 1.
     */
    @Override
    void mallConfirmGoods(int order_id) {
        mView.showLoading();
        mModel.mallConfirmGoods(order_id).compose(mView.bindToLifecycle()).subscribe(new MySubscriber<Result>() {
            @Override
            protected void onSuccess(Result result) {
                mView.operateSuccess(result.getMsg());
            }

            @Override
            protected void onFail(NetError e) {
                mView.operateError(e.getMessage());
            }

            @Override
            protected void onFinish() {
                mView.hideLoading();
            }
        });

    }
}
