/*
 * Runs the order-detail requests. Each method asks the view to show loading, subscribes to the
 * model's Flowable through the view's lifecycle transformer, and routes the MySubscriber callbacks
 * to view methods. Details go to get_details, a cancel result to operateSuccess and a delete
 * result to deleteSuccess; failures go to toastShort or operateError, and onFinish ends the
 * loading state. mView is checked for null inside each callback before use.
 */
package com.talrolor.arts.ui.order.detail;

import com.talrolor.arts.bean.OrderDetailBean;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;

public class OrderDetailPresenter extends OrderDetailContract.Presenter {
    @Override
    void get_details(int order_id, String version) {
        //开始请求的时候显示加载对话框
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            // Composed with the view's bindToLifecycle transformer so the request is tied to the
            // activity's lifecycle.
            mModel.get_details(order_id, version).compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result<OrderDetailBean>>() {
                        @Override
                        protected void onSuccess(Result<OrderDetailBean> t) {
                            if (mView != null) {
                                // Only the data payload is passed on; the view reads every field
                                // from it directly.
                                mView.get_details(t.getData());
                            }
                        }

                        @Override
                        protected void onFail(NetError error) {
                            if (mView != null) {
                                // A failed detail load only shows a toast; the view keeps whatever
                                // it displayed before.
                                mView.toastShort(error.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {
                            if (mView != null) {
                                // hideLoading also clears the view's first-load flag, so later
                                // requests show a dialog.
                                mView.hideLoading();
                            }
                        }
                    });
        }
    }

    @Override
    void deleteOrder(int order_id) {
        //开始请求的时候显示加载对话框
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.deleteOrder(order_id).compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result>() {
                        @Override
                        protected void onSuccess(Result t) {
                            if (mView != null) {
                                // The server's message is shown as a toast before the activity
                                // closes.
                                mView.deleteSuccess(t.getMsg());
                            }
                        }

                        @Override
                        protected void onFail(NetError error) {
                            if (mView != null) {
                                // Delete and cancel failures share operateError, which shows the
                                // message as a toast.
                                mView.operateError(error.getMessage());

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
    void cancelOrder(int order_id) {
        //开始请求的时候显示加载对话框
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.cancelOrder(order_id).compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result>() {
                        @Override
                        protected void onSuccess(Result t) {
                            if (mView != null) {
                                // A successful cancel makes the view refresh both the details and
                                // the order list.
                                mView.operateSuccess(t.getMsg());
                            }
                        }

                        @Override
                        protected void onFail(NetError error) {
                            if (mView != null) {
                                mView.operateError(error.getMessage());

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
