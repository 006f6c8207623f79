/*
 * Runs the requests for one order-status tab and routes each result to the fragment. List loads
 * pick refreshData or loadMoreData by page number, while a failed load only ends the fragment's
 * refresh or load-more animation. Cancel and delete show the loading dialog before the request and
 * hide it in onFinish. Every subscription is bound to the view's lifecycle through
 * bindToLifecycle.
 */
package com.talrolor.bus.ui.order.list.fragment;

import com.talrolor.bus.ui.order.list.bean.OrderBean;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;

import java.util.List;

public class OrderStatusPresenter extends OrderStatusContract.Presenter{
    int dataSize=0;
    @Override
    void getData(int page, int status) {
        if(mView!=null){
            mView.showLoadSuccess();
        }
        if (mModel != null) {
            mModel.get_orderList(page,status)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result<List<OrderBean>>>() {

                        @Override
                        protected void onSuccess(Result<List<OrderBean>> data) {

                            // Page 1 replaces the list and any other page appends to it; for
                            // example, getData(3, s) ends in loadMoreData.
                            if(page==1){
                                if(mView!=null)
                                mView.refreshData(data.getData());
                            }else{
                                if(mView!=null)
                                    mView.loadMoreData(data.getData());
                            }

                        }
                        @Override
                        protected void onFail(NetError error) {
                            if(mView!=null)
                                mView.toastShort(error.getMessage());
                        }

                        @Override
                        protected void onFinish() {
                            if(mView!=null){
                                if(dataSize>0){
                                    mView.showLoadSuccess();
                                }
                            }

                        }

                    });
        }
    }
    @Override
    void initData(int status) {
        if(mView!=null){
            mView.showLoadSir();
        }
        getData(1,status);
    }
    @Override
    void putCancelOrder(String orderId) {
        mView.showLoading();
            mModel.putCancelOrder(orderId)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result>() {

                        @Override
                        protected void onSuccess(Result data) {
                            mView.operateSuccess("操作成功");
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
    void putDeleteOrder(String orderId,int position) {
        mView.showLoading();
        mModel.putDeleteOrder(orderId)
                .compose(mView.bindToLifecycle())
                .subscribe(new MySubscriber<Result>() {

                    @Override
                    protected void onSuccess(Result data) {
                        mView.deleteSuccess("删除成功",position);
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
