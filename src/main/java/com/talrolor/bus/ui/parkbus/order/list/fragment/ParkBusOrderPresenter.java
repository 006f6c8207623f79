/*
 * Loads pages of park-bus orders filtered by an order state, and cancels or deletes single orders,
 * reporting each result to the view held by the contract's base presenter. Each request goes
 * through the model, is bound to the view's lifecycle with bindToLifecycle, and is handled by a
 * TicketSubscriber with onSuccess, onFail and onFinish callbacks. initData starts a list by
 * showing the load-status layout and fetching page 1. Later pages go through getData with higher
 * page numbers, and their records are appended rather than replacing the list.
 */
package com.talrolor.bus.ui.parkbus.order.list.fragment;

import com.talrolor.bus.bean.ParkBusOrderItemBean;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;

import java.util.List;

public class ParkBusOrderPresenter extends ParkBusOrderContract.Presenter {

    /**
     * Checked in onFinish; only a value above zero makes a finished list request call
     * showLoadSuccess.
     */
    int dataSize = 0;

    @Override
    void getData(int page, String orderState) {
        if (mView != null) {
                mView.showLoadSuccess();
        }
        if(mModel!= null){
            mModel.get_orderList(page, orderState)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<List<ParkBusOrderItemBean>>>() {

                        @Override
                        protected void onSuccess(TicketResult<List<ParkBusOrderItemBean>> data) {
                            // Page 1 replaces the list contents with the returned records; any
                            // other page appends them, e.g. page 3 goes to loadMoreData.
                            if (page == 1) {
                                if (mView != null) {
                                    mView.refreshData(data.getData().getRecords());
                                }
                            } else {
                                if (mView != null) {
                                    mView.loadMoreData(data.getData().getRecords());
                                }
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if(mView != null){
                                // A failed list request only toasts the exception message and
                                // leaves the list as it was.
                                mView.toastShort(e.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {
                            if (mView != null) {
                                if (dataSize > 0) {
                                    mView.showLoadSuccess();
                                }
                            }
                        }
                    });
        }
    }

    @Override
    void initData(String orderState){
        if(mView != null){
            mView.showLoadSir();
        }
        // A fresh list always starts at page 1, so its response goes to refreshData rather than
        // loadMoreData.
        getData(1,orderState);
    }

    /**
     * 取消订单
     * @param orderId
     */
    @Override
    void putCancelOrder(String orderId) {
        // The loading indicator shown here is hidden again in onFinish.
        mView.showLoading();
        mModel.putCancelOrder(orderId)
        .compose(mView.bindToLifecycle())
        .subscribe(new TicketSubscriber<TicketResult>() {
            @Override
            protected void onSuccess(TicketResult data) {
                mView.operateSuccess("操作成功");
            }

            @Override
            protected void onFail(NetException e) {
                mView.operateError(e.getMessage());
            }

            @Override
            protected void onFinish() {
                mView.hideLoading();
            }
        });
    }

    /**
     * 删除订单
     * @param orderId
     */
    @Override
    void putDeleteOrder(String orderId,int position) {
        // The position is not sent to the model; it is only handed back to the view through
        // deleteSuccess so the view can tell which row was deleted.
        mView.showLoading();
        mModel.putDeleteOrder(orderId)
                .compose(mView.bindToLifecycle())
                .subscribe(new TicketSubscriber<TicketResult>() {
                    @Override
                    protected void onSuccess(TicketResult data) {
                        mView.deleteSuccess("删除成功",position);
                    }

                    @Override
                    protected void onFail(NetException e) {
                        mView.operateError(e.getMessage());
                    }

                    @Override
                    protected void onFinish() {
                        mView.hideLoading();
                    }
                });
    }

}
