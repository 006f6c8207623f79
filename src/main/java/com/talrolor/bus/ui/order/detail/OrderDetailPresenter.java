/*
 * Runs the order-detail screen's four requests and passes their outcomes to the view. Refund,
 * cancel and delete share one pattern: operateLoading before the request, then operateSuccess
 * (deleteSuccess for delete) with the server message, operateError with the failure message, and
 * operateFinish from onFinish. Loading details instead uses showLoading, toastShort and
 * hideLoading, and passes the result's data to the view. Each stream is composed with the
 * activity's bindToLifecycle, which is why mView is cast to OrderDetailActivity, and every
 * callback checks mView for null again before using it.
 */
package com.talrolor.bus.ui.order.detail;

import com.talrolor.bus.bean.OrderDetailsBean;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;

public class OrderDetailPresenter extends OrderDetailContract.Presenter {
    private String TAG = "OrderDetailPresenter";
    @Override
    void putDeleteOrder(String id) {
        // The loading signal is sent before the model check, so when mModel is null no request is
        // made and no operateFinish follows it.
        if (mView != null)
            mView.operateLoading();
        if (mModel != null)
            mModel.putDeleteOrder(id).compose(((OrderDetailActivity) mView).<Result>bindToLifecycle())
                    .subscribe(new MySubscriber<Result>() {
                        @Override
                        protected void onSuccess(Result result) {
                            if(mView!=null){
                                // The view shows the server's message after a deletion, not fixed
                                // text.
                                mView.deleteSuccess(result.getMsg());
                            }
                        }

                        @Override
                        protected void onFail(NetError error) {
                            if (mView != null)
                                mView.operateError(error.getMessage());
                        }

                        @Override
                        protected void onFinish() {
                            if (mView != null)
                                mView.operateFinish();
                        }
                    });
    }

    @Override
    void put_refundOrder(String orderNo) {

        if (mView != null)
            mView.operateLoading();
        if (mModel != null)
            mModel.put_refundOrder(orderNo).compose(((OrderDetailActivity) mView).<Result>bindToLifecycle())
                    .subscribe(new MySubscriber<Result>() {
                        @Override
                        protected void onSuccess(Result result) {
                            if(mView!=null){
                                // Refund and cancel both end in operateSuccess, so the callback
                                // alone does not tell the view which operation finished.
                                mView.operateSuccess(result.getMsg());
                            }
                        }

                        @Override
                        protected void onFail(NetError error) {
                            if (mView != null)
                                mView.operateError(error.getMessage());
                        }

                        @Override
                        protected void onFinish() {
                            if (mView != null)
                                mView.operateFinish();
                        }
                    });

    }

    @Override
    void put_cancelOrder(String orderNo) {
        if (mView != null)
            mView.operateLoading();
        if (mModel != null)
            mModel.put_cancelOrder(orderNo).compose(((OrderDetailActivity) mView).<Result>bindToLifecycle())
                    .subscribe(new MySubscriber<Result>() {
                        @Override
                        protected void onSuccess(Result result) {
                            if(mView!=null){
                                mView.operateSuccess(result.getMsg());
                            }
                        }

                        @Override
                        protected void onFail(NetError error) {
                            if (mView != null)
                                mView.operateError(error.getMessage());
                        }

                        @Override
                        protected void onFinish() {
                            if (mView != null)
                                mView.operateFinish();
                        }
                    });
    }


    @Override
    void get_details(String id) {
        if (mView != null)
            mView.showLoading();
        if (mModel != null)
            mModel.get_details(id).compose(((OrderDetailActivity) mView).<Result<OrderDetailsBean>>bindToLifecycle())
                    .subscribe(new MySubscriber<Result<OrderDetailsBean>>() {
                        @Override
                        protected void onSuccess(Result<OrderDetailsBean> result) {
                            if(mView!=null){
                                // Only the data part of the Result is passed on, and getData() is
                                // handed to the view without a null check.
                                mView.get_details(result.getData());
                            }
                        }

                        @Override
                        protected void onFail(NetError error) {
                            if (mView != null)
                                mView.toastShort(error.getMessage());
                        }

                        @Override
                        protected void onFinish() {
                            if (mView != null)
                                mView.hideLoading();
                        }
                    });
    }

}
