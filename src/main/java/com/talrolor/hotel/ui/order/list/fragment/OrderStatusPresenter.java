/*
 * Loads a paged order list, cancels and deletes orders, and fetches the server time. Each call
 * runs the model's request bound to the view's lifecycle and handles it through a TicketSubscriber
 * with success, failure and finish callbacks. initData shows the LoadSir state and then asks for
 * page 1. getData sends page 1 to refreshData and later pages to loadMoreData. The shared dataSize
 * field carries the latest record count into the failure and finish callbacks, which choose the
 * load state.
 */
package com.talrolor.hotel.ui.order.list.fragment;

import com.talrolor.hotel.bean.OrderBean;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.google.gson.JsonObject;

import java.util.List;

public class OrderStatusPresenter extends OrderStatusContract.Presenter {

    /**
     * Record count of the most recent successful getData page. It stays 0 until a page succeeds,
     * and it is overwritten on each success, so an empty later page sets it back to 0.
     */
    int dataSize = 0;


    @Override
    void getData(int page, int pageSize,String isEvaluation) {

        // For pages after the first, the success state is shown at once, so the list already on
        // screen stays visible while more rows load.
        if (mView != null && page != 1) {
            mView.showLoadSuccess();
        }
        if (mModel != null) {
            mModel.get_orderList(page, pageSize,isEvaluation)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<List<OrderBean>>>() {
                        @Override
                        protected void onSuccess(TicketResult<List<OrderBean>> entity) {

                            // Stored so onFail and onFinish can tell whether records arrived; a
                            // page of 10 orders gives 10, an empty page gives 0.
                            dataSize = entity.getData().getRecords().size();
                            // Page 1 replaces the whole list, as on first load or refresh; any
                            // other page is appended to it.
                            if (page == 1) {
                                if (mView != null) {
                                    mView.refreshData(entity.getData().getRecords());
                                }
                            } else {
                                if (mView != null)
                                    mView.loadMoreData(entity.getData().getRecords());
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                mView.toastShort(e.getMessage());
                                // A first page that never loaded shows the failed state rather
                                // than the loading one.
                                if (page == 1 && dataSize == 0) {
                                    mView.showLoadFailed();
                                }
                            }
                        }

                        @Override
                        protected void onFinish() {
                            // The success state is shown only when the latest page had records, so
                            // an empty result leaves whatever state is currently showing.
                            if (mView != null && dataSize>0) {
                                mView.showLoadSuccess();
                            }
                        }
                    });
        }
    }

    @Override
    void initData(int pageSize, String isEvaluation) {
        if (mView != null) {
            mView.showLoadSir();
        }
        // Initial loads always start at page 1, so their results go through refreshData.
        getData(1, pageSize,isEvaluation);
    }

    @Override
    void putCancelOrder(String orderNo) {
        // The loading indicator is hidden in onFinish, whichever way the request ends.
        mView.showLoading();
        mModel.putCancelOrder(orderNo).compose(mView.bindToLifecycle()).subscribe(new TicketSubscriber<TicketResult>() {
            @Override
            protected void onSuccess(TicketResult ticketResult) {

                mView.operateSuccess("操作成功");

            }

            @Override
            protected void onFail(NetException error) {
                mView.operateError(error.getMessage());
            }

            @Override
            protected void onFinish() {
                mView.hideLoading();
            }
        });

    }

    @Override
    void putDeleteOrder(String orderNo, int position) {
        mView.showLoading();
        mModel.putDeleteOrder(orderNo).compose(mView.bindToLifecycle()).subscribe(new TicketSubscriber<TicketResult>() {
            @Override
            protected void onSuccess(TicketResult ticketResult) {

                // The position is handed back so the view can remove that row from its list.
                mView.deleteSuccess("删除成功", position);

            }

            @Override
            protected void onFail(NetException error) {
                mView.operateError(error.getMessage());
            }

            @Override
            protected void onFinish() {
                mView.hideLoading();
            }
        });
    }

    @Override
    void getServerTime() {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.getServerTime()
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<JsonObject>>() {
                        @Override
                        protected void onSuccess(TicketResult<JsonObject> entity) {

                            // When the records object is null, no time is delivered to the view.
                            if (mView != null && entity.getData().getRecords() != null) {
                                // The server time is read from the "timestamp" member of the
                                // records object as a long.
                                long serverTime = entity.getData().getRecords().get("timestamp").getAsLong();
                                mView.getServerTime(serverTime);
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                mView.getServerTimeFail();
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
